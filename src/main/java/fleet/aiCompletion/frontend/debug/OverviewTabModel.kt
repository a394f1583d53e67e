/*
 * Supplies a fresh, empty TreeState on every invocation.
 */
package fleet.aiCompletion.frontend.debug

import noria.model.components.TreeState

object OverviewTabModel : () -> TreeState {
  override fun invoke(): TreeState {
    return TreeState()
  }
}
