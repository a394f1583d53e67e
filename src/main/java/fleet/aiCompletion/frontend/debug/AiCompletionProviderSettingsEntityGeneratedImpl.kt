/*
 * Backs each AiCompletionProviderSettingsEntity property with a rhizomedb attribute taken from
 * entitySchema. Every getter reads through RTget and casts the result to the declared Kotlin type,
 * and every setter writes through RTset. The instance itself keeps only its eid, its init flag and
 * its schema.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.aiCompletion.frontend.AiCompletionProviderEntity

/**
 * The eid and init flag go unchanged to BaseEntity, along with the interface class.
 */
class AiCompletionProviderSettingsEntityGeneratedImpl(eid: Int, init: Boolean, val entitySchema: AiCompletionProviderSettingsEntityGeneratedSchema) : BaseEntity(eid, fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity::class, init), AiCompletionProviderSettingsEntity {

    /**
     * The cast is to a non-null Boolean, so a null read from RTget fails here rather than
     * returning a default.
     */
    public final override var checkApplicability: kotlin.Boolean
        get() = RTget(this, entitySchema.checkApplicabilityAttr) as Boolean
        set(value) { RTset(this, entitySchema.checkApplicabilityAttr, value) }

    public final override var completionProvider: fleet.aiCompletion.frontend.AiCompletionProviderEntity
        get() = RTget(this, entitySchema.completionProviderAttr) as AiCompletionProviderEntity
        set(value) { RTset(this, entitySchema.completionProviderAttr, value) }

    /**
     * The cast is nullable, so a null value read back stays null.
     */
    public final override var contextSettings: fleet.aiCompletion.frontend.debug.AiCompletionContextSettings?
        get() = RTget(this, entitySchema.contextSettingsAttr) as AiCompletionContextSettings?
        set(value) { RTset(this, entitySchema.contextSettingsAttr, value) }

    public final override var mockedCompletion: kotlin.String?
        get() = RTget(this, entitySchema.mockedCompletionAttr) as String?
        set(value) { RTset(this, entitySchema.mockedCompletionAttr, value) }

    public final override var useControlModel: kotlin.Boolean?
        get() = RTget(this, entitySchema.useControlModelAttr) as Boolean?
        set(value) { RTset(this, entitySchema.useControlModelAttr, value) }
}
