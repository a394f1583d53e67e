package fleet.aiCompletion.frontend.debug

import fleet.frontend.ui.db.SharedInitialValuesDomain
import fleet.util.openmap.Key
import noria.ui.components.split.SplitState

/**
 * Typed key for the initial split state; being private, only this file can use it.
 */
private object CompletionContextViewSplitDurableInitKey : Key<SplitState, SharedInitialValuesDomain>
