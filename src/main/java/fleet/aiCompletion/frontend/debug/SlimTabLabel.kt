/*
 * Draws a tab label as the stored name, coloured with tabColors.text. The text is placed inside a
 * single enterScope/exitScope pair. The class implements the four-argument label function type.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.UiText
import fleet.compose.theme.text.TextSpec

import noria.NoriaContext
import noria.ui.components.tabs.TabState
import noria.ui.components.tabs.TabStateColors

class SlimTabLabel(private val name: String) : (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit {
  override fun invoke(context: NoriaContext, tabColors: TabStateColors, spec: TextSpec, state: TabState) {
    context.enterScope(86)
    UiText(context, name, color = tabColors.text)
    context.exitScope(86)
  }
}
