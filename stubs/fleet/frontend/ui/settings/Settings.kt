// Plain stand-in for the host IDE's settings labels (fleet.frontend.ui.settings).
package fleet.frontend.ui.settings

import noria.NoriaContext

fun NoriaContext.renderName(name: String, hint: String?) = emit(name)
