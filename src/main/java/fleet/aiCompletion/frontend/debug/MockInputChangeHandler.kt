/*
 * Receives each new text from the mock input field and wraps it in a MockInputChange, which runs
 * asynchronously through the plugin scope rather than inside the UI handler.
 */
package fleet.aiCompletion.frontend.debug

import fleet.kernel.plugins.PluginScope

import noria.StateCell
import noria.ui.events.HandlerScope

internal class MockInputChangeHandler(private val pluginScope: PluginScope, private val mockInputState: StateCell<String?>, private val providerSettings: AiCompletionProviderSettingsEntity) : (HandlerScope, String) -> Unit {
  override fun invoke(handlerScope: HandlerScope, mockedCompletion: String) {
    pluginScope.changeAsync(MockInputChange(mockInputState, mockedCompletion, pluginScope, providerSettings))
  }
}
