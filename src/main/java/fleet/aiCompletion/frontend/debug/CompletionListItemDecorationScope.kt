/*
 * Calls CompletionListItemDecoration with the list item's opts and metadata between enterScope and
 * exitScope; CompletionListItemCopyScope runs it inside its boundary.
 */
package fleet.aiCompletion.frontend.debug

import noria.NoriaContext
import noria.impl.Runtime
import noria.ui.components.list.ListItemOpts

internal class CompletionListItemDecorationScope(private val opts: ListItemOpts, private val metadata: AiCompletionExecutionMetadata) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 5)
    CompletionListItemDecoration(context, opts, metadata)
    Runtime.exitScope(context)
  }
}
