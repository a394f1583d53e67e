/*
 * Registers the schema for AiCompletionProviderSettingsEntity with a SchemaBuilder. It first names
 * the supertypes. It then attaches each of the five properties to an attribute if one is already
 * found, and declares every attribute under a qualified string name with eight flags. Finally it
 * looks each attribute up again and packs the ids as Long into an
 * AiCompletionProviderSettingsEntityGeneratedSchema, which becomes the EntityFactory. The final
 * lookups need the declarations to run first, because they use !! and a missing attribute throws
 * there.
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

public object AiCompletionProviderSettingsEntityGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Both supertypes are registered before any attribute is looked up or declared.
    RTsuperclass(this, LegacyEntity::class)
    RTsuperclass(this, AiCompletionProviderSettingsEntity::class)

    // These property references are the keys for every later lookup, declaration and id fetch, so
    // each property is named once and reused.
    val checkApplicabilityAttr = AiCompletionProviderSettingsEntity::checkApplicability
    val completionProviderAttr = AiCompletionProviderSettingsEntity::completionProvider
    val contextSettingsAttr = AiCompletionProviderSettingsEntity::contextSettings
    val mockedCompletionAttr = AiCompletionProviderSettingsEntity::mockedCompletion
    val useControlModelAttr = AiCompletionProviderSettingsEntity::useControlModel

    // When an attribute already exists for the property, the property is attached to it as well. A
    // null lookup skips this step, and only the declaration below applies.
    RTfindAttribute(this, completionProviderAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, completionProviderAttr)
    }
    RTfindAttribute(this, mockedCompletionAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, mockedCompletionAttr)
    }
    RTfindAttribute(this, checkApplicabilityAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, checkApplicabilityAttr)
    }
    RTfindAttribute(this, useControlModelAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, useControlModelAttr)
    }
    RTfindAttribute(this, contextSettingsAttr)?.also { primaryAttr ->
      RTaddPropertyToAttribute(this, primaryAttr, contextSettingsAttr)
    }

    // Of the eight flags, only the seventh is true for this attribute.
    RTdeclareAttribute(this, checkApplicabilityAttr, "fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity/checkApplicability", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      true,
      false,
    ))
    // The second, fourth, sixth and seventh flags are true, which makes this the most heavily
    // flagged declaration in the file.
    RTdeclareAttribute(this, completionProviderAttr, "fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity/completionProvider", RTSchemaConstructor(
      false,
      true,
      false,
      true,
      false,
      true,
      true,
      false,
    ))
    // All eight flags are false, the same as for mockedCompletion and useControlModel.
    RTdeclareAttribute(this, contextSettingsAttr, "fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity/contextSettings", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
    ))
    RTdeclareAttribute(this, mockedCompletionAttr, "fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity/mockedCompletion", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
    ))
    RTdeclareAttribute(this, useControlModelAttr, "fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity/useControlModel", RTSchemaConstructor(
      false,
      false,
      false,
      false,
      false,
      false,
      false,
      false,
    ))

    // Each id is fetched after declaration and widened to Long. A lookup that still yields null
    // throws NullPointerException here, and no schema is returned.
    return AiCompletionProviderSettingsEntityGeneratedSchema(
      checkApplicabilityAttr = RTfindAttribute(this, checkApplicabilityAttr)!!.toLong(),
      completionProviderAttr = RTfindAttribute(this, completionProviderAttr)!!.toLong(),
      contextSettingsAttr = RTfindAttribute(this, contextSettingsAttr)!!.toLong(),
      mockedCompletionAttr = RTfindAttribute(this, mockedCompletionAttr)!!.toLong(),
      useControlModelAttr = RTfindAttribute(this, useControlModelAttr)!!.toLong(),
    )
  }
}
