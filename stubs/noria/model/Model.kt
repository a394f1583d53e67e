// Plain stand-in for the host IDE's UI model types (noria.model).
package noria.model

import fleet.frontend.layout.WindowEntity
import kotlinx.coroutines.CoroutineScope

/** Where an action runs: the window it came from. */
class ActionContext(val window: WindowEntity)

class PerformScope(val coroutineScope: CoroutineScope, val actionContext: ActionContext)

class LookupScope

class ThemeKey<T>(val name: String, val default: T)
