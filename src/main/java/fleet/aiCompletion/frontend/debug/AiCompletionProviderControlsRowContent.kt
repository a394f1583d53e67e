/*
 * Renders a debug settings row with a label and a text field for the context timeout in
 * milliseconds. The field text lives in a Noria state seeded from the provider's context settings.
 * A remembered cell derives from that text whether it is a non-negative Int, and this flag drives
 * both the error popup and the input style. Edits are routed through AiCompletionTimeoutInput with
 * the plugin scope and settings entity.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.compose.runtime.CellConsumer
import fleet.compose.runtime.rememberCell
import fleet.frontend.ui.components.validationErrorPopup
import fleet.frontend.ui.settings.renderName
import fleet.frontend.util.ValidationError
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.state
import noria.ui.components.PopupConstraints
import noria.ui.components.createTextInputData
import noria.ui.components.defaultTextInputStyle
import noria.ui.components.errorTextInputStyle
import noria.ui.components.textInput
import noria.ui.components.textInputModel
import noria.ui.withModifier

internal class AiCompletionProviderControlsRowContent(
    private val providerSettings: AiCompletionProviderSettingsEntity,
    private val pluginScope: PluginScope,
) : (RowScope) -> Unit {
    /**
     * The RowScope is cast to NoriaContext, so callers must pass a scope that implements both, or
     * the cast throws ClassCastException.
     */
    override fun invoke(
        rowScope: RowScope,
    ) = with(rowScope as NoriaContext) {
        // Re-initialized whenever the configured timeout changes.
        val timeoutInputState = state(providerSettings.contextSettings!!.contextTimeout) {
            // Holds raw text rather than a Duration, seeded as whole milliseconds, so a 1.5 s
            // timeout shows as "1500"; contextSettings must be non-null or the !! throws.
            providerSettings.contextSettings!!.contextTimeout.inWholeMilliseconds.toString()
        }

        val timeoutInputValidCell = rememberCell {
            // Valid only when the text parses as an Int of at least zero: "250" passes, while
            // "-5", "abc", an empty field or a number beyond Int range fail.
            read(timeoutInputState).toIntOrNull()?.takeIf {
                it >= 0
            } != null
        }

        withModifier(Modifier.widthIn(min = 100.dp)) {
            renderName("Context timeout (ms)", null)
        }

        Spacer(Modifier.width(8.dp))

        withModifier(Modifier.widthIn(min = 100.dp)) {
            // Re-created when the mocked completion is set or cleared.
            val textInputDataState = state(providerSettings.mockedCompletion == null) {
                createTextInputData(
                    value = read(timeoutInputState),
                    allowSelection = providerSettings.mockedCompletion == null,
                )
            }

            // Runs again when the validity flag changes; the error is null for valid text, and the
            // same flag picks the default or error style.
            CellConsumer(timeoutInputValidCell) { timeoutInputValidState ->
                val error =
                    ValidationError("Should be a non-negative integer")
                        .takeUnless { timeoutInputValidState.value }

                val textInputModifier = validationErrorPopup(
                    inputModifier = Modifier,
                    error = error,
                    messageModifier = Modifier.padding(top = 4.dp).fillMaxWidth(),
                    constraints = PopupConstraints.ParentWidth
                )

                val textInputStyle =
                    if (timeoutInputValidState.value) defaultTextInputStyle()
                    else errorTextInputStyle()

                val timeoutInputModel = textInputModel(
                    textInputDataState,
                    AiCompletionTimeoutInput(timeoutInputState, pluginScope, providerSettings)
                )
                textInput(
                    model = timeoutInputModel,
                    modifier = textInputModifier,
                    style = textInputStyle
                )
            }
        }
    }
}
