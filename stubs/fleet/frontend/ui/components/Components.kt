// Plain stand-in for the host IDE's validation popup (fleet.frontend.ui.components): the message
// is a modifier value that a text input prints beside its text.
package fleet.frontend.ui.components

import androidx.compose.ui.Modifier
import fleet.frontend.util.ValidationError
import noria.ui.components.PopupConstraints

class ValidationPopup(val error: ValidationError?)

fun Modifier.validationErrorPopup(error: ValidationError?, messageModifier: Modifier, constraints: PopupConstraints): Modifier =
  then(ValidationPopup(error))

@JvmName("validationErrorPopupOf")
fun validationErrorPopup(inputModifier: Modifier, error: ValidationError?, messageModifier: Modifier, constraints: PopupConstraints) =
  inputModifier.validationErrorPopup(error, messageModifier, constraints)
