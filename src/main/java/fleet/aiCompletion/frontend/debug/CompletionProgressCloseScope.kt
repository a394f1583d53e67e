/*
 * Draws the close icon inside its own runtime scope; the object captures nothing, so a single
 * shared instance is enough.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.Icon
import fleet.frontend.icons.IconKeys
import noria.NoriaContext
import noria.impl.Runtime

internal object CompletionProgressCloseScope : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 71)
    Icon(context, IconKeys.close)
    Runtime.exitScope(context)
  }
}
