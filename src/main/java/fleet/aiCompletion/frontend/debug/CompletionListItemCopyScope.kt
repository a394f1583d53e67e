/*
 * Wraps the completion list item's decoration in a boundary; CompletionListItemScope supplies this
 * as the content under its Copy Dump action.
 */
package fleet.aiCompletion.frontend.debug

import noria.NoriaContext
import noria.impl.Runtime
import noria.ui.components.list.ListItemOpts
import noria.ui.core.boundary

internal class CompletionListItemCopyScope(private val opts: ListItemOpts, private val metadata: AiCompletionExecutionMetadata) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 6)
    boundary(context, Runtime.closure(arrayOf(opts, metadata), CompletionListItemDecorationScope(opts, metadata)))
    Runtime.exitScope(context)
  }
}
