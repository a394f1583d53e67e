/*
 * Draws the checkmark icon inside its own runtime scope; as an object it holds no state, so one
 * instance serves every caller.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.Icon
import fleet.frontend.icons.IconKeys
import noria.NoriaContext
import noria.impl.Runtime

internal object CompletionProgressCheckmarkScope : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 67)
    Icon(context, IconKeys.checkmark)
    Runtime.exitScope(context)
  }
}
