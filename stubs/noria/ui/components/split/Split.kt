// Plain stand-in for the host IDE's split views (noria.ui.components.split): the first part is
// printed above the second.
package noria.ui.components.split

import androidx.compose.ui.unit.Dp
import noria.NoriaContext
import noria.StateCell

enum class SplitDirection { HORIZONTAL, VERTICAL }

enum class SplitPart { FIRST, SECOND }

sealed class StretchPolicy {
  class PartPreserve(val part: SplitPart, val size: Dp, val minSize: Dp, val snap: Snap) : StretchPolicy()

  enum class Snap { Disabled }
}

class SplitState(val policy: StretchPolicy) {
  companion object {
    fun fromPolicy(policy: StretchPolicy) = SplitState(policy)
  }
}

class SplitBuilder {
  internal var first: NoriaContext.() -> Unit = {}
  internal var second: NoriaContext.() -> Unit = {}

  fun first(content: NoriaContext.() -> Unit) {
    first = content
  }

  fun second(content: NoriaContext.() -> Unit) {
    second = content
  }
}

/**
 * Direction, policy and state are ignored here; a real split view lays out and sizes its parts by
 * them.
 */
fun NoriaContext.splitView(direction: SplitDirection, policy: StretchPolicy, splitState: StateCell<SplitState>, parts: SplitBuilder.() -> Unit) {
  val builder = SplitBuilder().apply(parts)
  scoped { builder.first(this) }
  emit("=".repeat(40))
  scoped { builder.second(this) }
}
