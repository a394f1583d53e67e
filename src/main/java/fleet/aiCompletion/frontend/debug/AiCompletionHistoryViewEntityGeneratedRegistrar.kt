/*
 * Builds the schema for the history view entity. It records the two supertypes, binds each
 * property to an attribute the builder already knows, and declares all five attributes under
 * qualified names. It then resolves their ids into the schema object that serves as the entity
 * factory. The final lookups must come after the declarations, because they expect every attribute
 * to be registered by then.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

object AiCompletionHistoryViewEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class, )
    RTsuperclass(this, AiCompletionHistoryViewEntity::class, )
    // A null id means the builder knows no attribute for this property yet, so the binding step is
    // skipped for it.
    val historyAttr: Int? = RTfindAttribute(this, AiCompletionHistoryViewEntity::history)

    if (historyAttr != null) {
      RTaddPropertyToAttribute(this, historyAttr, AiCompletionHistoryViewEntity::history)
    }
    val requestEditorAttr: Int? = RTfindAttribute(this, AiCompletionHistoryViewEntity::requestEditor)

    if (requestEditorAttr != null) {
      RTaddPropertyToAttribute(this, requestEditorAttr, AiCompletionHistoryViewEntity::requestEditor)
    }
    val prefixEditorAttr: Int? = RTfindAttribute(this, AiCompletionHistoryViewEntity::prefixEditor)

    if (prefixEditorAttr != null) {
      RTaddPropertyToAttribute(this, prefixEditorAttr, AiCompletionHistoryViewEntity::prefixEditor)
    }
    val suffixEditorAttr: Int? = RTfindAttribute(this, AiCompletionHistoryViewEntity::suffixEditor)

    if (suffixEditorAttr != null) {
      RTaddPropertyToAttribute(this, suffixEditorAttr, AiCompletionHistoryViewEntity::suffixEditor)
    }
    val contextEditorAttr: Int? = RTfindAttribute(this, AiCompletionHistoryViewEntity::contextEditor)

    if (contextEditorAttr != null) {
      RTaddPropertyToAttribute(this, contextEditorAttr, AiCompletionHistoryViewEntity::contextEditor)
    }

    // The four editor attributes pass identical flags and history passes a different set. Each
    // name joins the interface's full name and the property name with a slash.
    RTdeclareAttribute(this, AiCompletionHistoryViewEntity::contextEditor, "fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity/contextEditor", RTSchemaConstructor(false, true, false, false, true, true, true, false, )
    )

    RTdeclareAttribute(this, AiCompletionHistoryViewEntity::history, "fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity/history", RTSchemaConstructor(false, false, false, false, false, false, true, false, )
    )

    RTdeclareAttribute(this, AiCompletionHistoryViewEntity::prefixEditor, "fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity/prefixEditor", RTSchemaConstructor(false, true, false, false, true, true, true, false, )
    )

    RTdeclareAttribute(this, AiCompletionHistoryViewEntity::requestEditor, "fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity/requestEditor", RTSchemaConstructor(false, true, false, false, true, true, true, false, )
    )

    RTdeclareAttribute(this, AiCompletionHistoryViewEntity::suffixEditor, "fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity/suffixEditor", RTSchemaConstructor(false, true, false, false, true, true, true, false, )
    )

    // Ids are looked up again after declaring, and !! throws if any is still missing; each Int is
    // widened to Long. Arguments follow the schema constructor's order: contextEditor, history,
    // prefixEditor, requestEditor, suffixEditor. This differs from the binding order above, so
    // swapping two would silently point a property at another attribute.
    return AiCompletionHistoryViewEntityGeneratedSchema(RTfindAttribute(this, AiCompletionHistoryViewEntity::contextEditor)!!.toLong(), RTfindAttribute(this, AiCompletionHistoryViewEntity::history)!!.toLong(), RTfindAttribute(this, AiCompletionHistoryViewEntity::prefixEditor)!!.toLong(), RTfindAttribute(this, AiCompletionHistoryViewEntity::requestEditor)!!.toLong(), RTfindAttribute(this, AiCompletionHistoryViewEntity::suffixEditor)!!.toLong(), )
  }
}
