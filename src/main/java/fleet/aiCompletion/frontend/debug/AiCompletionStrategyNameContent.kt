/*
 * Renders the fixed label "Current strategy" for the strategy settings row.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.settings.renderName

import noria.NoriaContext

internal object AiCompletionStrategyNameContent : (NoriaContext) -> Unit {
    override fun invoke(noriaContext: NoriaContext) = with(noriaContext) {
        renderName("Current strategy", null)
    }
}
