/*
 * Turns each checkbox change into an asynchronous MockedCompletionToggle on the provider settings,
 * passing the checked value through unchanged.
 */
package fleet.aiCompletion.frontend.debug

import fleet.kernel.plugins.PluginScope

internal class MockToggleHandler(private val pluginScope: PluginScope, private val providerSettings: AiCompletionProviderSettingsEntity) : (Boolean) -> Unit {
  override fun invoke(checked: Boolean) {
    pluginScope.changeAsync(MockedCompletionToggle(providerSettings, checked))
  }
}
