// Plain stand-in for the host IDE's editors (fleet.frontend.editor).
package fleet.frontend.editor

import andel.editor.CaretPosition
import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityStore
import fleet.common.document.DocumentEntity
import fleet.common.document.EditorEntity

/** Where an editor is shown, and when the user last acted in it (a sequence number first). */
class EditorLayoutEntity(val editor: EditorEntity, var userActionTimestamp: Pair<Long, Long>?) : Entity {
  override val eid = EntityStore.nextEid()
}

class Caret(val offset: Long)

class MultiCaret(val primaryCaret: Caret)

val EditorEntity.multiCaret: MultiCaret get() = MultiCaret(Caret(caretOffset))

fun ChangeScope.createEditor(document: DocumentEntity, carets: List<CaretPosition>): EditorEntity =
  EntityStore.add(EditorEntity(document, carets.firstOrNull()?.offset ?: 0L, visible = false, focused = false))

/** Keeps the caret at the end of the text. */
fun EditorEntity.scrollToTheEndOnUpdate() {
  caretOffset = document.text.charSequence().length.toLong()
}
