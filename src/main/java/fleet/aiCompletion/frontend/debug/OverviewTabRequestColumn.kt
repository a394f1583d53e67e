package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.theme.components.UiText
import fleet.compose.theme.keys.TextStyleKeys
import fleet.frontend.ui.editor.defaultSimpleEditorViewSettings
import fleet.frontend.ui.editor.editorEntityView
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.StateCell
import noria.ui.components.tree.TreeModel
import noria.ui.components.tree.treeView
import noria.windowManagement.api.WindowManager

/**
 * Builds the request section: a notice when the call has no request, otherwise the request and
 * metadata rows and then the raw text or the tree.
 */
class OverviewTabRequestColumn(private val metadata: AiCompletionExecutionMetadata, private val showRawRequest: StateCell<Boolean>, private val pluginScope: PluginScope, private val windowManager: WindowManager, private val entity: AiCompletionHistoryViewEntity, private val model: TreeModel<Any>) : (ColumnScope) -> Unit {
  override fun invoke(noria_column: ColumnScope) {
    // A scope that is not a NoriaContext throws ClassCastException here.
    val `$noria$this` = noria_column as NoriaContext
    val request = getRequestOrNull(call = metadata.call)
    // A null request shows only the notice, and none of the rows below are built.
    if (request == null) {
      // Each enterScope is closed by the exitScope with the same id before the next block opens,
      // and every block has its own id.
      `$noria$this`.enterScope(134)
      UiText(`$noria$this`, "Request wasn't performed", font = TextStyleKeys.defaultSemiBold)
      `$noria$this`.exitScope(134)
    }
    else {
      `$noria$this`.enterScope(143)
      `$noria$this`.Row({ `$noria$row`: RowScope ->
        OverviewTabRequestRow(showRawRequest, pluginScope, windowManager, request)(`$noria$row`)
      })
      `$noria$this`.exitScope(143)
      `$noria$this`.enterScope(147)
      `$noria$this`.Row(verticalAlignment = Alignment.CenterVertically, content = { `$noria$row`: RowScope ->
        OverviewTabMetadataRow(metadata = metadata)(`$noria$row`)
      })
      `$noria$this`.exitScope(147)
      `$noria$this`.enterScope(148)
      `$noria$this`.Spacer(Modifier.height(8.dp))
      `$noria$this`.exitScope(148)
      // Either the raw request text or its parsed tree
      if (`$noria$this`.read(showRawRequest)) {
        `$noria$this`.enterScope(149)
        `$noria$this`.editorEntityView(entity.requestEditor, settings = defaultSimpleEditorViewSettings())
        `$noria$this`.exitScope(149)
      }
      else {
        `$noria$this`.enterScope(150)
        `$noria$this`.treeView(model)
        `$noria$this`.exitScope(150)
      }
    }
  }
}
