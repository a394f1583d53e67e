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

internal class MockCompletionSection(
  private val providerSettings: AiCompletionProviderSettingsEntity,
  private val pluginScope: PluginScope,
) : (NoriaContext) -> Unit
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
      checkedChange = MockToggleHandler(pluginScope, providerSettings),
      alignment = Alignment.Top,
      label = MockCheckboxLabel,
    )
    // The checkbox and the text box share this null test, so the box is shown exactly while the
    // mock is enabled.
    if (providerSettings.mockedCompletion != null) {
      section.Spacer(Modifier.height(SPACE))
      section.CellConsumer(mockInputValidCell, MockInputField(mockInputState, pluginScope, providerSettings))
    }
  }
}
