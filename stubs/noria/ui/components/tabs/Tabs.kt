// Plain stand-in for the host IDE's tabs (noria.ui.components.tabs): the tabs print on one row
// as numbered controls, the selected one marked with '*', and its content below.
package noria.ui.components.tabs

import androidx.compose.ui.graphics.Color
import fleet.compose.theme.text.TextSpec
import noria.Control
import noria.NoriaContext
import noria.set
import noria.state

class TabState(val selected: Boolean)

class TabStateColors(val text: Color)

class Tab(val key: String, val label: (NoriaContext, TabStateColors, TextSpec, TabState) -> Unit, val content: NoriaContext.() -> Unit)

fun NoriaContext.tabs(tabs: List<Tab>) {
  val selected = state { tabs.first().key }
  val current = tabs.firstOrNull { it.key == read(selected) } ?: tabs.first()
  row {
    for (tab in tabs) {
      val label = capture { tab.label(this, TabStateColors(Color(0xFF000000)), TextSpec(), TabState(tab == current)) }
      control(label + if (tab == current) " *" else "", Control(click = { selected.set(tab.key) }))
    }
  }
  scoped { current.content(this) }
}
