/*
 * Sets up the default location for the debug view. Inside the builder it applies internal() and
 * defines the new and jump actions, then returns a location gated by JetBrainsLicenseScope.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.actions.`internal`
import fleet.frontend.navigation.DefaultLocation
import fleet.frontend.navigation.DefaultLocationBuilder

internal object DefaultLocationConfig : (DefaultLocationBuilder<Unit>) -> DefaultLocation<Unit> {
    override fun invoke(defaultLocationBuilder: DefaultLocationBuilder<Unit>): DefaultLocation<Unit> =
        defaultLocationBuilder.run {
            internal()
            defineNewAction()
            defineJumpAction()
            DefaultLocation(JetBrainsLicenseScope)
        }
}
