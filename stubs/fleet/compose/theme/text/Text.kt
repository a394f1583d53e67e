// Plain stand-in for the host IDE's text styles (fleet.compose.theme.text).
package fleet.compose.theme.text

class TextSpec(val weight: String = "regular")
