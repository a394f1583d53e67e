// Plain stand-in for the host IDE's UI core (noria.ui.core).
package noria.ui.core

import noria.NoriaContext

enum class ScrollDirection { VERTICAL, HORIZONTAL }

fun boundary(context: NoriaContext, content: (NoriaContext) -> Unit) = context.scoped { content(context) }
