package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.horizontalSeparator
import fleet.compose.theme.keys.TextStyleKeys
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.StateCell
import noria.ui.components.tree.TreeModel
import noria.windowManagement.api.WindowManager

/**
 * Top to bottom: the heading, the title and status rows, a separator, an empty row, the metadata
 * column, a separator, then the request section. 8 dp spacers sit between the blocks.
 */
class OverviewTabGeneralColumn(private val metadata: AiCompletionExecutionMetadata, private val showRawRequest: StateCell<Boolean>, private val pluginScope: PluginScope, private val windowManager: WindowManager, private val entity: AiCompletionHistoryViewEntity, private val model: TreeModel<Any>) : (ColumnScope) -> Unit {
  override fun invoke(noria_column: ColumnScope) {
    // A scope that is not a NoriaContext throws ClassCastException here.
    val `$noria$this` = noria_column as NoriaContext
    // Scope ids open and close in strict pairs and are unique within this method. When reordering
    // blocks, move each pair with its block and keep every id distinct.
    `$noria$this`.enterScope(90)
    UiText(`$noria$this`, "General", font = TextStyleKeys.defaultSemiBold)
    `$noria$this`.exitScope(90)
    `$noria$this`.enterScope(91)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(91)
    `$noria$this`.enterScope(100)
    `$noria$this`.Row(verticalAlignment = Alignment.CenterVertically, content = { `$noria$row`: RowScope ->
      OverviewTabTitleRow(metadata = metadata)(`$noria$row`)
    })
    `$noria$this`.exitScope(100)
    `$noria$this`.enterScope(115)
    `$noria$this`.Row(verticalAlignment = Alignment.CenterVertically, content = { `$noria$row`: RowScope ->
      OverviewTabStatusRow(metadata = metadata)(`$noria$row`)
    })
    `$noria$this`.exitScope(115)
    `$noria$this`.enterScope(116)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(116)
    `$noria$this`.enterScope(117)
    `$noria$this`.horizontalSeparator(modifier = Modifier.fillMaxWidth())
    `$noria$this`.exitScope(117)
    `$noria$this`.enterScope(118)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(118)
    `$noria$this`.enterScope(120)
    `$noria$this`.Row(content = OverviewTabEmptyRow)
    `$noria$this`.exitScope(120)
    `$noria$this`.enterScope(121)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(121)
    `$noria$this`.enterScope(130)
    `$noria$this`.Column(content = OverviewTabMetadataColumn(metadata = metadata))
    `$noria$this`.exitScope(130)
    `$noria$this`.enterScope(131)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(131)
    `$noria$this`.enterScope(132)
    `$noria$this`.horizontalSeparator(modifier = Modifier.fillMaxWidth())
    `$noria$this`.exitScope(132)
    `$noria$this`.enterScope(133)
    `$noria$this`.Spacer(Modifier.height(8.dp))
    `$noria$this`.exitScope(133)
    `$noria$this`.enterScope(151)
    // showRawRequest, entity and model are handed on unchanged, so the request section shares
    // their state with this column's owner.
    `$noria$this`.Column({ `$noria$column`: ColumnScope ->
      OverviewTabRequestColumn(metadata = metadata, showRawRequest = showRawRequest, pluginScope = pluginScope, windowManager = windowManager, entity = entity, model = model)(`$noria$column`)
    })
    `$noria$this`.exitScope(151)
  }
}
