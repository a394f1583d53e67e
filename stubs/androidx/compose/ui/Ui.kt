// Plain stand-in for the UI modifiers and alignments in the form the plug-in calls them
// (androidx.compose.ui): a modifier is a plain chain of values.
package androidx.compose.ui

interface Modifier {
  val elements: List<Any> get() = emptyList()

  fun then(element: Any): Modifier = Chain(elements + element)

  companion object : Modifier

  private class Chain(override val elements: List<Any>) : Modifier
}

enum class Alignment { Top, CenterVertically }
