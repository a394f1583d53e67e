package fleet.aiCompletion.frontend.debug

import noria.NoriaContext
import noria.impl.Runtime
import noria.ui.components.list.ListItemOpts

internal class CompletionListItemScope(private val metadata: AiCompletionExecutionMetadata) : (NoriaContext, ListItemOpts) -> Unit {
  override fun invoke(context: NoriaContext, opts: ListItemOpts) {
    Runtime.enterScope(context, 7)
    // The request may be null, as getRequestOrNull allows, and goes to withCopyAction as-is for Copy Dump.
    withCopyAction(context, "Copy Dump", getRequestOrNull(metadata.call), opts.isCursor, Runtime.closure(arrayOf(opts, metadata), CompletionListItemCopyScope(opts, metadata)))
    Runtime.exitScope(context)
  }
}
