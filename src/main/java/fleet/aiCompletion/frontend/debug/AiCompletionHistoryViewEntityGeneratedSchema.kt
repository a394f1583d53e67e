/*
 * Holds the attribute id of each of the entity's five properties and acts as the factory for its
 * instances. create hands this same object to each new entity, so every instance resolves its
 * properties through these ids.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class AiCompletionHistoryViewEntityGeneratedSchema(contextEditorAttr: Long, historyAttr: Long, prefixEditorAttr: Long, requestEditorAttr: Long, suffixEditorAttr: Long) : EntityFactory {
  val contextEditorAttr: Long

  val historyAttr: Long

  val prefixEditorAttr: Long

  val requestEditorAttr: Long

  val suffixEditorAttr: Long

  init {
    this.contextEditorAttr = contextEditorAttr
    this.historyAttr = historyAttr
    this.prefixEditorAttr = prefixEditorAttr
    this.requestEditorAttr = requestEditorAttr
    this.suffixEditorAttr = suffixEditorAttr
  }

  override fun create(eid: Int, initialized: Boolean): Entity {
    return AiCompletionHistoryViewEntityGeneratedImpl(eid, initialized, this)
  }
}
