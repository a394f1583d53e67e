// Plain stand-in for the host IDE's documents and editors (fleet.common.document).
package fleet.common.document

import andel.text.Text
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityStore
import fleet.api.FileAddress
import fleet.api.workspace.document.LanguageId

class DocumentFileEntity(val fileAddress: FileAddress)

/** A document: its text, and the file and language it came from, if any. */
class DocumentEntity(var text: Text, val file: DocumentFileEntity?, val language: LanguageId?, val writable: Boolean) : Entity {
  override val eid = EntityStore.nextEid()
}

val DocumentEntity.documentFileEntity: DocumentFileEntity? get() = file

val DocumentEntity.languageId: LanguageId? get() = language

class EditorEntity(val document: DocumentEntity, var caretOffset: Long, var visible: Boolean, var focused: Boolean) : Entity {
  override val eid = EntityStore.nextEid()
}

class LocalAnchor(val offset: Long)
