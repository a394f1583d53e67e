/*
 * Checking sets the mocked completion to a fixed response string, and unchecking sets it to null,
 * which turns mocking off.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.ChangeScope

internal class MockedCompletionToggle(private val providerSettings: AiCompletionProviderSettingsEntity, private val newState: Boolean) : (ChangeScope) -> Unit {
  override fun invoke(changeScope: ChangeScope) {
    providerSettings.mockedCompletion = if (newState) "mocked_completion_response" else null
  }
}
