/*
 * Lays out a column with a completion row built from the editor and plugin scopes, then a fixed
 * gap, then a provider row with the label and selector. Each row's content is a separate function
 * object passed to Row.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.common.document.EditorEntity
import fleet.kernel.plugins.PluginScope
import noria.NoriaContext

internal class ProviderColumnContent(
  private val pluginScope: PluginScope,
  private val editor: EditorEntity,
  private val plugin: PluginScope,
  private val providers: List<AiCompletionProviderEntity>,
): (ColumnScope) -> Unit {
  override fun invoke(column: ColumnScope) {
    // The column scope must also be a NoriaContext, or this cast throws.
    val context = column as NoriaContext

    context.Row(verticalAlignment = Alignment.CenterVertically,
        content = CompletionRowContent(pluginScope, editor, plugin))

    context.Spacer(Modifier.height(SPACE))

    context.Row(verticalAlignment = Alignment.CenterVertically,
        content = ProviderRowContent(providers, pluginScope))
  }
}
