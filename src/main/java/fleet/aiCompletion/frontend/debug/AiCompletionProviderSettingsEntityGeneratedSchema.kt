/*
 * Holds the Long ids of the five provider-settings attributes. As an EntityFactory, it builds the
 * implementation object for an entity id and passes itself in, so accessors can reach those ids.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

public class AiCompletionProviderSettingsEntityGeneratedSchema(
  public val checkApplicabilityAttr: Long,
  public val completionProviderAttr: Long,
  public val contextSettingsAttr: Long,
  public val mockedCompletionAttr: Long,
  public val useControlModelAttr: Long,
) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity {
    return AiCompletionProviderSettingsEntityGeneratedImpl(eid, initialized, this)
  }
}
