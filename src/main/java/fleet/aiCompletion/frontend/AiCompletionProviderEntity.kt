/*
 * Database entity that wraps one AiCompletionProvider, stored in an indexed attribute.
 */
package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.Indexed
import com.jetbrains.rhizomedb.LegacyEntity

interface AiCompletionProviderEntity : LegacyEntity {

  @Indexed
  var provider:  AiCompletionProvider
}
