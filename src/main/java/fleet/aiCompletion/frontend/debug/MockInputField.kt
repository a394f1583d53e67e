/*
 * Builds the multi-line mock response input together with its validation popup. The text model
 * starts from the state cell's value, or an empty string when the cell holds null. Each edit goes
 * to MockInputChangeHandler, which updates the cell and, for non-empty text, the provider
 * settings. The caller supplies the validity flag, and when it is false an error popup reading
 * "Should be non-empty" is attached to the field.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.frontend.ui.components.validationErrorPopup
import fleet.frontend.util.ValidationError
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.StateCell
import noria.ui.components.PopupConstraints
import noria.ui.components.TextInputMode
import noria.ui.components.textInput
import noria.ui.components.textInputModel
import noria.ui.events.HandlerScope

internal class MockInputField(private val mockInputState: StateCell<String?>, private val pluginScope: PluginScope, private val providerSettings: AiCompletionProviderSettingsEntity) : (NoriaContext, State<Boolean>) -> Unit {
  override fun invoke(cellConsumer: NoriaContext, mockInputValidState: State<Boolean>) {
    // The modifier is built before any scope is entered. A null error means no popup, and the
    // padding and full-width modifier is passed to validationErrorPopup in both cases.
    val validationModifier = Modifier.validationErrorPopup(if (!mockInputValidState.value) ValidationError("Should be non-empty") else null, Modifier.padding(top = 4.dp).fillMaxWidth(), PopupConstraints.ParentWidth)
    noria.impl.Runtime.enterScope(cellConsumer, 251)
    val textInputModel = cellConsumer.textInputModel(cellConsumer.read(mockInputState) ?: "", false, false, false, TextInputMode.MultiLine(1), false,
                                                     noria.impl.Runtime.closure(arrayOf<Any?>(pluginScope, mockInputState, providerSettings), MockInputChangeHandler(pluginScope, mockInputState, providerSettings)) as HandlerScope.(String) -> Unit)
    noria.impl.Runtime.exitScope(cellConsumer)
    noria.impl.Runtime.enterScope(cellConsumer, 252)
    run {
      cellConsumer.textInput(textInputModel, validationModifier)
    }
    noria.impl.Runtime.exitScope(cellConsumer)
  }
}
