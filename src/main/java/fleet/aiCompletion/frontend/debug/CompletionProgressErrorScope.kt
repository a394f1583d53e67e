/*
 * Draws the errorOutlineWhite icon inside its own runtime scope, and, like the checkmark, close
 * and spinner scopes, keeps no state.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.Icon
import fleet.frontend.icons.IconKeys
import noria.NoriaContext
import noria.impl.Runtime

internal object CompletionProgressErrorScope : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 69)
    Icon(context, IconKeys.errorOutlineWhite)
    Runtime.exitScope(context)
  }
}
