// Plain stand-in for the host IDE's checkbox (fleet.compose.theme.components.checkbox): a numbered
// control printed as [x] or [ ] and its label; clicking it hands the other state to the handler.
package fleet.compose.theme.components.checkbox

import androidx.compose.ui.Alignment
import noria.Control
import noria.NoriaContext

fun NoriaContext.Checkbox(checked: Boolean, checkedChange: (Boolean) -> Unit, alignment: Alignment, label: NoriaContext.() -> Unit) =
  control((if (checked) "[x] " else "[ ] ") + capture { label() }, Control(click = { checkedChange(!checked) }))
