// Plain stand-in for the host IDE's links (noria.ui.text).
package noria.ui.text

import noria.NoriaContext
import noria.model.ThemeKey
import noria.ui.events.HandlerScope
import noria.Control

fun NoriaContext.Link(text: String, fontStyle: ThemeKey<*>? = null, onClick: HandlerScope.() -> Unit) =
  control(text, Control(click = onClick))
