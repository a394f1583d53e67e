/*
 * Applies one edit of the mock input: the typed text goes into the UI state cell, and non-empty
 * text also schedules a MockedCompletionUpdate that writes it into the provider settings.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.ChangeScope

import fleet.kernel.plugins.PluginScope

import noria.StateCell
import noria.set

internal class MockInputChange(private val mockInputState: StateCell<String?>, private val mockedCompletion: String, private val pluginScope: PluginScope, private val providerSettings: AiCompletionProviderSettingsEntity) : (ChangeScope) -> Unit {
  override fun invoke(changeScope: ChangeScope) {
    // This is set before the length check, so clearing the field empties the input while the
    // settings keep the last non-empty value.
    mockInputState.set(mockedCompletion)
    // Only a non-empty input is stored as the mocked completion
    if (mockedCompletion.length > 0) {
      pluginScope.changeAsync(MockedCompletionUpdate(providerSettings, mockedCompletion))
    }
  }
}
