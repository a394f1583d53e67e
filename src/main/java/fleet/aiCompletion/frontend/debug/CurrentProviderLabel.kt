/*
 * Renders the "Current provider" label through renderName, passing null as its second argument.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.settings.renderName

import noria.NoriaContext

internal object CurrentProviderLabel : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    context.renderName("Current provider", null)
  }
}
