// Plain stand-in for the host IDE's UI helpers (noria.ui).
package noria.ui

import androidx.compose.ui.Modifier
import noria.NoriaContext

/** Lays out its body plainly: a text renderer has no sizes. */
fun NoriaContext.withModifier(modifier: Modifier, body: NoriaContext.() -> Unit) = scoped { body() }
