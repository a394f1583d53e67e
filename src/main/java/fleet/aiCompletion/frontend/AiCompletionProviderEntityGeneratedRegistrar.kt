/*
 * Registers the database schema for AiCompletionProviderEntity. It declares the entity's
 * supertypes and binds the provider property to its named attribute. It returns a schema object
 * that holds the attribute id, and that object later creates the entity instances.
 */
package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

public object AiCompletionProviderEntityGeneratedRegistrar: SchemaRegistrar {
  override fun SchemaBuilder.`registerSchema`(): EntityFactory {
    RTsuperclass(this, LegacyEntity::class)
		RTsuperclass(this, AiCompletionProviderEntity::class)
    
				  // If an attribute for provider already exists, the property is attached to it.
				  // The declaration below still runs in either case.
				  RTfindAttribute(this, AiCompletionProviderEntity::provider)?.let {
          RTaddPropertyToAttribute(
            this,
            it,
            AiCompletionProviderEntity::provider
          )
        }
				  RTdeclareAttribute(this, AiCompletionProviderEntity::provider,
                                                "fleet.aiCompletion.frontend.AiCompletionProviderEntity/provider",
                                                RTSchemaConstructor(false, false, true, false, false, false, true, false))
			
    
    // The !! depends on the attribute being found or declared just above. Its Int id is widened to
    // Long for the schema.
    return AiCompletionProviderEntityGeneratedSchema(providerAttr = RTfindAttribute(this, AiCompletionProviderEntity::provider)!!.toLong()) 
  }
}
