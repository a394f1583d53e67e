/*
 * Writes the dropdown choice into the settings singleton inside a database change. An empty
 * Optional stores null, which clears the selection so every provider is listed again.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import java.util.Optional
import kotlin.jvm.optionals.getOrNull

internal class SelectProviderChange(private val provider: Optional<AiCompletionProviderEntity>) : (ChangeScope) -> Unit {
  override fun invoke(changeScope: ChangeScope) {
    singleton(AiCompletionSettingsEntity::class).selectedProvider = provider.getOrNull()
  }
}
