// Plain stand-in for the host IDE's UI components (noria.ui.components): text inputs, drop-downs
// and scrolling, printed as numbered controls.
package noria.ui.components

import androidx.compose.ui.Modifier
import fleet.frontend.ui.components.ValidationPopup
import noria.Control
import noria.NoriaContext
import noria.StateCell
import noria.set
import noria.ui.events.HandlerScope

enum class PopupConstraints { ParentWidth }

sealed class TextInputMode {
  class MultiLine(val lines: Int) : TextInputMode()
}

data class TextInputData(val text: String, val allowSelection: Boolean)

class TextInputStyle(val error: Boolean)

/** The text of an input and what typing into it does. */
class TextInputModel(val text: String, val onInput: HandlerScope.(String) -> Unit)

fun createTextInputData(value: String, allowSelection: Boolean) = TextInputData(value, allowSelection)

fun defaultTextInputStyle() = TextInputStyle(error = false)

fun errorTextInputStyle() = TextInputStyle(error = true)

/** A model over a data cell: typed text is stored in the cell, then handed to the handler. */
fun NoriaContext.textInputModel(data: StateCell<TextInputData>, handler: (HandlerScope, String) -> Unit) =
  TextInputModel(read(data).text) { text -> data.set(data.value.copy(text = text)); handler(this, text) }

fun NoriaContext.textInputModel(
  text: String, readOnly: Boolean, password: Boolean, selectAll: Boolean, mode: TextInputMode, autoFocus: Boolean,
  handler: HandlerScope.(String) -> Unit,
) = TextInputModel(text, handler)

/** Prints the input's text, and the validation message of its modifier when there is one. */
fun NoriaContext.textInput(model: TextInputModel, modifier: Modifier = Modifier, style: TextInputStyle = defaultTextInputStyle()) {
  val error = modifier.elements.filterIsInstance<ValidationPopup>().firstNotNullOfOrNull { it.error }
  control("[${model.text}]" + (error?.let { " ! ${it.message}" } ?: ""), Control(input = model.onInput))
}

/** Prints the selected item's label and the items; choosing an item by its label selects it. */
fun <T> NoriaContext.dropDownList(items: List<T>, selected: T?, enabled: Boolean, label: ((T) -> String)?, onSelected: HandlerScope.(T) -> Unit) {
  val labelOf = label ?: { it.toString() }
  val choose: HandlerScope.(String) -> Unit = { name -> onSelected(items.firstOrNull { labelOf(it) == name } ?: error("no item $name")) }
  control("${selected?.let(labelOf)} v {${items.joinToString(" | ") { labelOf(it) }}}" + if (enabled) "" else " (disabled)",
          Control(choose = choose.takeIf { enabled }))
}

fun <T> NoriaContext.dropDownList(items: List<T>, selected: T?, label: (T) -> String, onSelected: (HandlerScope, T) -> Unit) =
  dropDownList(items, selected, true, label, onSelected)

fun NoriaContext.scroll(direction: noria.ui.core.ScrollDirection, content: NoriaContext.() -> Unit) = scoped { content() }
