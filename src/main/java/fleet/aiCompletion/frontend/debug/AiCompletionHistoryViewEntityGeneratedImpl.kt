/*
 * Exposes one view entity's five attributes, four editor references and a history map keyed by
 * UUID, as Kotlin properties. Every getter and setter passes the attribute id held by the schema
 * object to RTget or RTset, so the entity keeps none of the values in its own fields, and a schema
 * must exist before any instance.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.common.document.EditorEntity
import kotlinx.collections.immutable.PersistentMap
import java.util.UUID

class AiCompletionHistoryViewEntityGeneratedImpl(eid: Int, initialized: Boolean, entitySchema: AiCompletionHistoryViewEntityGeneratedSchema) : BaseEntity(eid, AiCompletionHistoryViewEntity::class, initialized), AiCompletionHistoryViewEntity {
  /**
   * Every instance made by one schema shares it, and its fields decide which attribute each
   * property reads and writes.
   */
  val entitySchema: AiCompletionHistoryViewEntityGeneratedSchema

  init {
    this.entitySchema = entitySchema
  }

  override var contextEditor: EditorEntity
    get() = RTget(this, entitySchema.contextEditorAttr) as EditorEntity
    set(_value) {
      RTset(this, entitySchema.contextEditorAttr, _value)
    }
  /**
   * The getter's cast checks only that the stored value is a PersistentMap; its key and value
   * types are not verified.
   */
  override var history: PersistentMap<UUID, AiCompletionExecutionMetadata>
    get() = RTget(this, entitySchema.historyAttr) as PersistentMap<UUID, AiCompletionExecutionMetadata>
    set(_value) {
      RTset(this, entitySchema.historyAttr, _value)
    }
  override var prefixEditor: EditorEntity
    get() = RTget(this, entitySchema.prefixEditorAttr) as EditorEntity
    set(_value) {
      RTset(this, entitySchema.prefixEditorAttr, _value)
    }
  override var requestEditor: EditorEntity
    get() = RTget(this, entitySchema.requestEditorAttr) as EditorEntity
    set(_value) {
      RTset(this, entitySchema.requestEditorAttr, _value)
    }
  override var suffixEditor: EditorEntity
    get() = RTget(this, entitySchema.suffixEditorAttr) as EditorEntity
    set(_value) {
      RTset(this, entitySchema.suffixEditorAttr, _value)
    }
}
