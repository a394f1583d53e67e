/*
 * Fills the provider row with the current-provider label at least 100 dp wide, an 8 dp gap, and
 * then the dropdown.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope
import noria.NoriaContext
import noria.ui.withModifier

internal class ProviderRowContent(
  private val providers: List<AiCompletionProviderEntity>,
  private val pluginScope: PluginScope,
) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    val context = row as NoriaContext

    context.withModifier(Modifier.widthIn(min = 100.dp), CurrentProviderLabel)

    context.Spacer(Modifier.width(8.dp))

    // Weight is a RowScope extension, so the modifier is built inside with(row). A weight of 1f
    // gives the dropdown all the width left after the label and gap.
    context.withModifier(with(row) { Modifier.weight(1f) }, ProviderDropDownContent(providers, pluginScope))
  }
}
