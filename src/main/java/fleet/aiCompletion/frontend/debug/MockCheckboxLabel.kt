/*
 * Renders the text "Mock response" as a setting name inside its own enter/exit scope pair.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.settings.renderName

import noria.NoriaContext

internal object MockCheckboxLabel : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    noria.impl.Runtime.enterScope(context, 248)
    run {
      context.renderName("Mock response", null)
    }
    noria.impl.Runtime.exitScope(context)
  }
}
