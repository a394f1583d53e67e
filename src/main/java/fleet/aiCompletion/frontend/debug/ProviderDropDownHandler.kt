/*
 * Handles a dropdown pick by passing SelectProviderChange to changeAsync rather than applying it
 * inline. The handler scope is not used.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope
import java.util.Optional
import noria.ui.events.HandlerScope

internal class ProviderDropDownHandler(private val pluginScope: PluginScope) : (HandlerScope, Optional<AiCompletionProviderEntity>) -> Unit {
  override fun invoke(handlerScope: HandlerScope, provider: Optional<AiCompletionProviderEntity>) {
    pluginScope.changeAsync(SelectProviderChange(provider))
  }
}
