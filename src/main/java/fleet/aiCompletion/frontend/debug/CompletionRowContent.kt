/*
 * Fills a row with a link that triggers inline completion in the given editor, a spacer, and a
 * tooltip-wrapped icon button that opens the completion history view. The link's work runs inside
 * pluginScope.changeAsync, while the button launches a coroutine on plugin.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier

import fleet.common.document.EditorEntity
import fleet.compose.theme.components.Button
import fleet.compose.theme.components.ghostButtonStyle
import fleet.compose.theme.components.withTooltip
import fleet.compose.theme.keys.TextStyleKeys
import fleet.frontend.code.inlineCompletion.triggerInlineCompletion
import fleet.frontend.icons.IconKeys
import fleet.kernel.plugins.PluginScope

import kotlinx.coroutines.launch

import noria.NoriaContext
import noria.impl.Runtime.closure
import noria.ui.text.Link

internal class CompletionRowContent(
  private val pluginScope: PluginScope,
  private val editor: EditorEntity,
  private val plugin: PluginScope,
) : (RowScope) -> Unit
{
  override fun invoke(row: RowScope) {
    // The cast assumes the row scope is also a NoriaContext; any other RowScope throws
    // ClassCastException.
    val context = row as NoriaContext
    context.Link(
      text = "Trigger completion",
      fontStyle = TextStyleKeys.medium,
      onClick = closure(pluginScope, editor) {
        pluginScope.changeAsync {
          triggerInlineCompletion(editor)
        }
      },
    )
    // weight is only reachable inside RowScope, hence with(row); the spacer takes the leftover
    // width and pushes the button to the far end.
    context.Spacer(with(row) { Modifier.weight(1f) })
    context.withTooltip("Completion History Tool", content = closure(plugin) {
      Button(
        icon = IconKeys.openInTab,
        style = ghostButtonStyle(),
        onClick = closure(plugin) {
          plugin.launch {
            goToView(AiCompletionHistoryViewTypeId, Unit, actionContext)
          }
        },
      )
    })
  }
}
