package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import fleet.compose.runtime.CellConsumer
import fleet.compose.runtime.rememberCell
import fleet.compose.theme.components.checkbox.Checkbox
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.impl.Runtime.closure
import noria.state

private class MockCompletionSection(
  private val providerSettings: AiCompletionProviderSettingsEntity,
  private val pluginScope: PluginScope,
) : (noria.NoriaContext) -> kotlin.Unit
{
  override fun invoke(section: NoriaContext) {
    // Keyed on the stored mock, so the input state resets whenever mockedCompletion changes
    // outside this text box.
    val mockInputState = section.state(
      deps = arrayOf(providerSettings.mockedCompletion),
      getter = { providerSettings.mockedCompletion },
    )
    // A missing mock is valid; an entered one must not be empty
    val mockInputValidCell = section.rememberCell(closure(mockInputState) {
      // Reads through the state so the cell recomputes on each edit.
      val value = read(mockInputState)
      value == null || value.isNotEmpty()
    })
    section.Checkbox(
      checked = providerSettings.mockedCompletion != null,
      onCheckedChange = MockCompletionToggle(pluginScope, providerSettings),
      alignment = Alignment.Top,
      content = MockCompletionCheckboxLabel,
    )
    // The checkbox and the text box share this null test, so the box is shown exactly while the
    // mock is enabled. isError below is false for null and true only for an empty string.
    if (providerSettings.mockedCompletion != null) {
      section.Spacer(Modifier.height(SPACE))
      section.CellConsumer(
        mockInputValidCell,
        closure(mockInputState, pluginScope, providerSettings) { context, isValid ->
          TextBox(
            context,
            placeholder = "prediction",
            value = mockInputState,
            onValueChange = suspendEventHandler { change ->
              providerSettings.mockedCompletion = change
            },
            onDoneInput = suspendEventHandler { submitted ->
              if (submitted) {
                // Captures the handler's receiver because the changeScope lambda has its own
                // receiver.
                val scope = this
                pluginScope.changeScope {
                  // Runs only when input was submitted, using the latest stored mock.
                  toggleInlineCompletion(providerSettings.mockedCompletion, scope)
                }
              }
            },
            isError = mockInputState.read(context)?.isNotEmpty()?.not() ?: false,
            modifier = Modifier.width(Length.Sp(200f)),
          )
        }
      )
    }
  }
}
