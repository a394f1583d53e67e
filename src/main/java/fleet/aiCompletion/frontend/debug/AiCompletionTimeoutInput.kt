/*
 * Applies edits from a timeout text field: the trimmed text is always kept in the state cell,
 * while the settings change only for valid input.
 */
package fleet.aiCompletion.frontend.debug

import fleet.kernel.plugins.PluginScope

import kotlin.time.Duration.Companion.milliseconds

import noria.StateCell
import noria.set
import noria.ui.events.HandlerScope

internal class AiCompletionTimeoutInput(val timeoutInputState: StateCell<String>, val pluginScope: PluginScope, val providerSettings: AiCompletionProviderSettingsEntity) : (HandlerScope, String) -> Unit {
    operator override fun invoke(handlerScope: HandlerScope, timeoutInput: String) {
        timeoutInputState.set(timeoutInput.trim())
        // Only non-negative whole numbers of milliseconds are applied to the settings
        val timeout = timeoutInput.trim().toIntOrNull()
          ?.takeIf { it >= 0 }
          ?.milliseconds
        if (timeout != null) {
          pluginScope.changeAsync {
            // For example, " 250" sets 250 ms, while "-5" or "abc" changes nothing;
            // contextSettings must already be non-null here.
            providerSettings.contextSettings = providerSettings.contextSettings!!.copy(contextTimeout = timeout)
          }
        }
      }
  }
