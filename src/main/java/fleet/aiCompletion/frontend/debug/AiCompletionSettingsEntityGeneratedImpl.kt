/*
 * Implements AiCompletionSettingsEntity on BaseEntity. Reads and writes of selectedProvider go
 * through RTget and RTset, using the attribute id from the schema given at construction.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.aiCompletion.frontend.AiCompletionProviderEntity

public class AiCompletionSettingsEntityGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  public val entitySchema: AiCompletionSettingsEntityGeneratedSchema,
) : BaseEntity(eid, AiCompletionSettingsEntity::class, initialized), AiCompletionSettingsEntity {
  /**
   * The cast admits null, but a stored value of any other type throws ClassCastException.
   */
  public override var selectedProvider: AiCompletionProviderEntity?
    get() = RTget(this, entitySchema.selectedProviderAttr) as AiCompletionProviderEntity?
    set(value) {
      RTset(this, entitySchema.selectedProviderAttr, value)
    }
}
