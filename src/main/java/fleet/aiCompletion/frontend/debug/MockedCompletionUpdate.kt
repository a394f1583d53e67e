/*
 * Writes the given text as the mocked completion, replacing any earlier value, including the fixed
 * toggle response.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.ChangeScope

internal class MockedCompletionUpdate(private val providerSettings: AiCompletionProviderSettingsEntity, private val mockedCompletion: String) : (ChangeScope) -> Unit {
  override fun invoke(changeScope: ChangeScope) {
    providerSettings.mockedCompletion = mockedCompletion
  }
}
