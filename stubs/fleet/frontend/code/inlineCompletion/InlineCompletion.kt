// Plain stand-in for the host IDE's inline completion (fleet.frontend.code.inlineCompletion):
// the registered contributors are asked in turn at the editor's caret; the first answer is
// printed and kept, so that the user's reaction to it can be reported.
package fleet.frontend.code.inlineCompletion

import com.jetbrains.rhizomedb.ChangeScope
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor
import fleet.kernel.plugins.ContributionScope
import fleet.util.openmap.BoundedOpenMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

interface InlineCompletionContributor {
  suspend fun complete(editor: EditorEntity, invocationAnchorId: LocalAnchor): Pair<String, BoundedOpenMap<InlineCompletionContributor, Any>>?

  fun report(event: InlineCompletionEventType, meta: BoundedOpenMap<InlineCompletionContributor, Any>?)
}

sealed class InlineCompletionEventType {
  sealed class Accepted : InlineCompletionEventType() {
    object Line : Accepted()
    object Statement : Accepted()
    object Word : Accepted()
  }

  sealed class Declined : InlineCompletionEventType() {
    object Cancel : Declined()
    object UnmatchedTyping : Declined()
    object CaretMoved : Declined()
  }

  object CompletionShown : InlineCompletionEventType()
}

class InlineCompletion(val contributor: InlineCompletionContributor, val text: String, val meta: BoundedOpenMap<InlineCompletionContributor, Any>)

val inlineCompletionContributors = linkedMapOf<String, InlineCompletionContributor>()

/** The completion shown last, which accept, decline and shown report on. */
var lastInlineCompletion: InlineCompletion? = null

fun ContributionScope.inlineCompletionContributor(name: String, contributor: InlineCompletionContributor) {
  inlineCompletionContributors[name] = contributor
}

suspend fun completeInline(editor: EditorEntity): InlineCompletion? {
  lastInlineCompletion = inlineCompletionContributors.values.firstNotNullOfOrNull { contributor ->
    contributor.complete(editor, LocalAnchor(editor.caretOffset))?.let { InlineCompletion(contributor, it.first, it.second) }
  }
  println(lastInlineCompletion?.let { "completion: ${it.text}" } ?: "no completion")
  return lastInlineCompletion
}

fun reportInlineCompletion(event: InlineCompletionEventType) {
  lastInlineCompletion?.let { it.contributor.report(event, it.meta) } ?: println("no completion")
}

fun ChangeScope.triggerInlineCompletion(editor: EditorEntity) {
  CoroutineScope(Dispatchers.Unconfined).launch { completeInline(editor) }
}
