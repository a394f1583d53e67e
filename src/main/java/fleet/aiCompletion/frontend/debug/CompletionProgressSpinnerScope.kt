/*
 * Shows a Spinner inside its own runtime scope; it takes no parameters and keeps no state.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.Spinner
import noria.NoriaContext
import noria.impl.Runtime

internal object CompletionProgressSpinnerScope : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 65)
    Spinner(context)
    Runtime.exitScope(context)
  }
}
