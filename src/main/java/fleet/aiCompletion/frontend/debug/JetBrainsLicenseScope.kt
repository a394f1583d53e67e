/*
 * Returns Unit when isJetBrainsLicense() is true and null otherwise. The lookup scope argument is
 * ignored.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.isJetBrainsLicense
import noria.model.LookupScope

internal object JetBrainsLicenseScope : (LookupScope) -> Unit? {
    override fun invoke(scope: LookupScope): Unit? = if (isJetBrainsLicense()) Unit else null
}
