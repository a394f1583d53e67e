/*
 * Renders the fixed label "Timeout (ms)" through renderName, as a callback taking the rendering
 * context.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.settings.renderName

import noria.NoriaContext

internal object TimeoutLabel : (NoriaContext) -> Unit {
    operator override fun invoke(context: NoriaContext) {
        context.renderName("Timeout (ms)", null)
      }
  }
