// Plain stand-in for colours (androidx.compose.ui.graphics).
package androidx.compose.ui.graphics

data class Color(val argb: Long)
