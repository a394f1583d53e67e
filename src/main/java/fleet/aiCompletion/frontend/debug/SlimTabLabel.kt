package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.UiText
import fleet.compose.theme.text.TextSpec

import noria.NoriaContext
import noria.ui.components.tabs.TabState
import noria.ui.components.tabs.TabStateColors

/**
 * Tab label showing only the name in the tab's text colour. The spec and state arguments are
 * ignored.
 */
class SlimTabLabel(private val name: String) : (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit {
  override fun invoke(context: NoriaContext, tabColors: TabStateColors, spec: TextSpec, state: TabState) {
    val `$noria$this` = context
    val colors = tabColors
    `$noria$this`.enterScope(86)
    UiText(`$noria$this`, name, color = colors.text)
    `$noria$this`.exitScope(86)
  }
}
