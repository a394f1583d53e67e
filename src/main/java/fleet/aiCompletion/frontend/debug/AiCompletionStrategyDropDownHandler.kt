/*
 * Stores a strategy picked from a drop-down as the selected context in the provider's context
 * settings.
 */
package fleet.aiCompletion.frontend.debug

import fleet.kernel.plugins.PluginScope

import noria.ui.events.HandlerScope

internal class AiCompletionStrategyDropDownHandler(
    private val pluginScope: PluginScope,
    private val providerSettings: AiCompletionProviderSettingsEntity,
) : (HandlerScope, String) -> Unit {
    override fun invoke(handlerScope: HandlerScope, strategy: String) {
        pluginScope.changeAsync {
            // Replaces the settings with a copy that differs only in selectedContext;
            // contextSettings must be non-null.
            providerSettings.contextSettings =
                providerSettings.contextSettings!!.copy(selectedContext = strategy)
        }
    }
}
