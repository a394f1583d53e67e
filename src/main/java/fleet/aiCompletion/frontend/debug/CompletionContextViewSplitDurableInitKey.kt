package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.db.SharedInitialValuesDomain
import fleet.util.openmap.Key
import noria.ui.components.split.SplitState

/**
 * Typed key for the initial split state.
 */
internal object CompletionContextViewSplitDurableInitKey : Key<SplitState, SharedInitialValuesDomain>
