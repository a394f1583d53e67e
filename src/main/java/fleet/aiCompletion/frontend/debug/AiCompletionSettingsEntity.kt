/*
 * Declares an entity with one mutable, nullable reference to an AiCompletionProviderEntity.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.LegacyEntity
import fleet.aiCompletion.frontend.AiCompletionProviderEntity

public interface AiCompletionSettingsEntity : LegacyEntity {
  public var selectedProvider: AiCompletionProviderEntity?
}
