/*
 * Runtime entity object for AiCompletionProviderEntity. It keeps the schema that created it, and
 * it turns the provider property into reads and writes of that schema's attribute through RTget
 * and RTset.
 */
package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

internal class AiCompletionProviderEntityGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  entitySchema: AiCompletionProviderEntityGeneratedSchema
) : BaseEntity(eid, AiCompletionProviderEntity::class, initialized), AiCompletionProviderEntity {

  private var _entitySchema = entitySchema
  val entitySchema: AiCompletionProviderEntityGeneratedSchema
    get() = _entitySchema


  /**
   * Both accessors use providerAttr, the attribute id that the registrar resolves once when the
   * schema is built.
   */
  override var provider: fleet.aiCompletion.frontend.AiCompletionProvider
    get() = RTget(this, entitySchema.providerAttr) as fleet.aiCompletion.frontend.AiCompletionProvider
    set(value) = RTset(this, entitySchema.providerAttr, value)
}
