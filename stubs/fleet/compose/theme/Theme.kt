// Plain stand-in for the host IDE's theme (fleet.compose.theme): every key has its default value.
package fleet.compose.theme

import noria.model.ThemeKey

class Theme {
  fun <T> get(key: ThemeKey<T>): T = key.default
}

val theme = Theme()
