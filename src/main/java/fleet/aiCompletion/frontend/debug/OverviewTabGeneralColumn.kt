/*
 * Renders the "General" section of an overview tab as one vertical stack, top to bottom: heading,
 * title row, status row, separator, empty row, metadata column, separator, then the request
 * column. metadata feeds the title, status, metadata and request parts. showRawRequest,
 * pluginScope, windowManager, entity and model are only kept to be forwarded unchanged to
 * OverviewTabRequestColumn. Every child is bracketed by an enterScope/exitScope pair with the same
 * number, so a new child needs its own matching pair.
 */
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

class OverviewTabGeneralColumn(private val metadata: AiCompletionExecutionMetadata, private val showRawRequest: StateCell<Boolean>, private val pluginScope: PluginScope, private val windowManager: WindowManager, private val entity: AiCompletionHistoryViewEntity, private val model: TreeModel<Any>) : (ColumnScope) -> Unit {
  override fun invoke(column: ColumnScope) {
    // The cast throws ClassCastException if the scope is not a NoriaContext. Every scope call and
    // Noria extension below needs the context.
    val context = column as NoriaContext
    context.enterScope(90)
    UiText(context, "General", font = TextStyleKeys.defaultSemiBold)
    context.exitScope(90)
    context.enterScope(91)
    // Each group is separated by an 8 dp spacer. Around the separators, the spacers sit on both
    // sides.
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(91)
    context.enterScope(100)
    context.Row(verticalAlignment = Alignment.CenterVertically, content = { row: RowScope ->
      OverviewTabTitleRow(metadata = metadata)(row)
    })
    context.exitScope(100)
    context.enterScope(115)
    context.Row(verticalAlignment = Alignment.CenterVertically, content = { row: RowScope ->
      OverviewTabStatusRow(metadata = metadata)(row)
    })
    context.exitScope(115)
    context.enterScope(116)
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(116)
    context.enterScope(117)
    context.horizontalSeparator(modifier = Modifier.fillMaxWidth())
    context.exitScope(117)
    context.enterScope(118)
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(118)
    context.enterScope(120)
    // OverviewTabEmptyRow is passed directly as the row content instead of being wrapped in a
    // lambda like the other rows.
    context.Row(content = OverviewTabEmptyRow)
    context.exitScope(120)
    context.enterScope(121)
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(121)
    context.enterScope(130)
    context.Column(content = OverviewTabMetadataColumn(metadata = metadata))
    context.exitScope(130)
    context.enterScope(131)
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(131)
    context.enterScope(132)
    context.horizontalSeparator(modifier = Modifier.fillMaxWidth())
    context.exitScope(132)
    context.enterScope(133)
    context.Spacer(Modifier.height(8.dp))
    context.exitScope(133)
    context.enterScope(151)
    // The request column comes last and decides on its own whether a request exists. This column
    // always renders the section header parts regardless.
    context.Column({ requestColumn: ColumnScope ->
      OverviewTabRequestColumn(metadata = metadata, showRawRequest = showRawRequest, pluginScope = pluginScope, windowManager = windowManager, entity = entity, model = model)(requestColumn)
    })
    context.exitScope(151)
  }
}
