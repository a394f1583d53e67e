// Plain stand-in for sizes (androidx.compose.ui.unit), with the arithmetic the plug-in uses.
package androidx.compose.ui.unit

data class Dp(val value: Float) {
  operator fun times(factor: Int) = Dp(value * factor)

  operator fun div(divisor: Int) = Dp(value / divisor)
}

val Int.dp: Dp get() = Dp(toFloat())
