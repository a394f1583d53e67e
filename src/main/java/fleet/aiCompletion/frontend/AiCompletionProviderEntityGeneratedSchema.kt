/*
 * Factory that creates entity instances for a given id and passes itself to each one, so the
 * instance can resolve providerAttr.
 */
package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

internal class AiCompletionProviderEntityGeneratedSchema(
  val providerAttr: Long
): EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity =
    AiCompletionProviderEntityGeneratedImpl(eid=eid, initialized=initialized, entitySchema = this)
}
