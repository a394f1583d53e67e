// Plain stand-in for the host IDE's theme keys (fleet.compose.theme.keys).
package fleet.compose.theme.keys

import androidx.compose.ui.graphics.Color
import fleet.compose.theme.text.TextSpec
import noria.model.ThemeKey

object TextStyleKeys {
  val code = ThemeKey("code", TextSpec("code"))
  val medium = ThemeKey("medium", TextSpec("medium"))
  val defaultSemiBold = ThemeKey("defaultSemiBold", TextSpec("semibold"))
}

object ThemeKeys {
  val textPrimary = ThemeKey("textPrimary", Color(0xFF000000))
  val textDimmed = ThemeKey("textDimmed", Color(0xFF808080))
}
