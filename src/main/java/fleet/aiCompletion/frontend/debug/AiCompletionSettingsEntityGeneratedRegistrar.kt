/*
 * Registers the AiCompletionSettingsEntity schema for its single attribute. The steps run in
 * order: supertypes first, then reuse of any existing attribute for selectedProvider, then the
 * attribute's declaration, then a schema object that carries the looked-up id.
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

public object AiCompletionSettingsEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, AiCompletionSettingsEntity::class)

    val selectedProviderAttr = AiCompletionSettingsEntity::selectedProvider

    // A null result leaves the property to be bound only by the declaration that follows.
    RTfindAttribute(this, selectedProviderAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, selectedProviderAttr)
    }

    // Of the eight flags, only the second is true here.
    RTdeclareAttribute(this, selectedProviderAttr, "fleet.aiCompletion.frontend.debug.AiCompletionSettingsEntity/selectedProvider", RTSchemaConstructor(
      false,
      true,
      false,
      false,
      false,
      false,
      false,
      false,
    ))

    // The !! throws NullPointerException if the attribute still cannot be found after declaration.
    return AiCompletionSettingsEntityGeneratedSchema(
      selectedProviderAttr = RTfindAttribute(this, selectedProviderAttr)!!.toLong(),
    )
  }
}
