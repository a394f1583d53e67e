/*
 * Shows the request part of one execution's debug metadata. getRequestOrNull(metadata.call) picks
 * the branch. When it returns null, only a heading is shown. Otherwise the column shows a request
 * row, a metadata row and a spacer. After those comes either the raw request editor or a tree
 * view, chosen by the current value of showRawRequest.
 */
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

class OverviewTabRequestColumn(private val metadata: AiCompletionExecutionMetadata, private val showRawRequest: StateCell<Boolean>, private val pluginScope: PluginScope, private val windowManager: WindowManager, private val entity: AiCompletionHistoryViewEntity, private val model: TreeModel<Any>) : (ColumnScope) -> Unit {
  override fun invoke(column: ColumnScope) {
    // The cast throws ClassCastException for any ColumnScope that is not a NoriaContext.
    val context = column as NoriaContext
    val request = getRequestOrNull(call = metadata.call)
    // A null request skips every row below, including the raw/tree switch.
    if (request == null) {
      context.enterScope(134)
      UiText(context, "Request wasn't performed", font = TextStyleKeys.defaultSemiBold)
      context.exitScope(134)
    }
    else {
      context.enterScope(143)
      // The request row gets the same showRawRequest cell that this column reads below. It also
      // gets the non-null request.
      context.Row({ row: RowScope ->
        OverviewTabRequestRow(showRawRequest, pluginScope, windowManager, request)(row)
      })
      context.exitScope(143)
      context.enterScope(147)
      context.Row(verticalAlignment = Alignment.CenterVertically, content = { row: RowScope ->
        OverviewTabMetadataRow(metadata = metadata)(row)
      })
      context.exitScope(147)
      context.enterScope(148)
      context.Spacer(Modifier.height(8.dp))
      context.exitScope(148)
      // Either the raw request text or its parsed tree
      if (context.read(showRawRequest)) {
        context.enterScope(149)
        // Raw mode shows entity.requestEditor with default simple settings. The request value
        // itself is not passed here, so what appears is whatever that editor holds.
        context.editorEntityView(entity.requestEditor, settings = defaultSimpleEditorViewSettings())
        context.exitScope(149)
      }
      else {
        context.enterScope(150)
        // Tree mode renders the model passed to the constructor, not anything built from request
        // here.
        context.treeView(model)
        context.exitScope(150)
      }
    }
  }
}
