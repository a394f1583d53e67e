/*
 * Maps an optional completion provider to its provider's name, falling back to "<all providers>"
 * when the Optional is empty or any step of the chain is null.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.AiCompletionProviderEntity

import java.util.Optional

import kotlin.jvm.optionals.getOrNull

internal object ProviderNameOrAll : (Optional<AiCompletionProviderEntity>) -> String {
  override fun invoke(optionalProvider: Optional<AiCompletionProviderEntity>): String =
    optionalProvider.getOrNull()?.provider?.name ?: "<all providers>"
}
