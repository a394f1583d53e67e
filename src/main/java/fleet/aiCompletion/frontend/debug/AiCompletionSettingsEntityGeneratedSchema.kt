/*
 * Keeps the selectedProvider attribute id and acts as the EntityFactory. It creates
 * AiCompletionSettingsEntityGeneratedImpl objects that read and write through that id.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class AiCompletionSettingsEntityGeneratedSchema(
  public val selectedProviderAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity {
    return AiCompletionSettingsEntityGeneratedImpl(eid, initialized, this)
  }
}
