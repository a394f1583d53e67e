/*
 * Returns false on every call, a default for the raw-request flag.
 */
package fleet.aiCompletion.frontend.debug

object OverviewTabShowRawRequest : () -> Boolean {
  override fun invoke(): Boolean {
    return false
  }
}
