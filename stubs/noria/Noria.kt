// Plain stand-in for the host IDE's UI runtime (noria): a text renderer. Rendering a view runs
// its functions and prints one line per text, row or control; every control that takes input
// gets a number, so the start can act on it. State is kept per view between prints, keyed by
// the scopes the code enters.
package noria

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.State
import noria.model.PerformScope
import noria.ui.events.HandlerScope

interface ReadScope {
  fun <T> read(cell: Cell<T>): T
}

sealed class Cell<T>

class StateCell<T>(var value: T) : Cell<T>()

/** A value computed from other cells each time it is read. */
class ComputedCell<T>(val compute: ReadScope.() -> T) : Cell<T>()

fun <T> StateCell<T>.set(value: T) {
  this.value = value
}

/** One numbered control of a printed view and its own handlers. */
class Control(
  val click: (HandlerScope.() -> Unit)? = null,
  val input: (HandlerScope.(String) -> Unit)? = null,
  val choose: (HandlerScope.(String) -> Unit)? = null,
)

/** What one open view keeps between prints. */
class ViewState {
  internal val cells = HashMap<List<Any?>, Pair<List<Any?>, StateCell<*>>>()
}

/** The stack of scopes that keys state. */
class NoriaState {
  private val path = mutableListOf<Any?>()
  private val counters = mutableListOf(0)

  fun push(key: Any?) {
    path.add(key)
    counters.add(0)
  }

  fun pop() {
    path.removeLast()
    counters.removeLast()
  }

  /** A key for the next call in the current scope. */
  fun nextKey(): List<Any?> = (path + counters.last()).also { counters[counters.lastIndex]++ }
}

private class ReadState<T>(override val value: T) : State<T>

class NoriaContext(val viewState: ViewState = ViewState()) : RowScope, ColumnScope, ReadScope {
  val noriaState: NoriaState? = NoriaState()
  val lines = mutableListOf<String>()
  val controls = mutableListOf<Control>()
  /** Actions that the printed view offers, by name, such as a copy on the cursor row. */
  val actions = linkedMapOf<String, (PerformScope) -> Unit>()
  private val rows = mutableListOf<MutableList<String>>()

  override fun <T> read(cell: Cell<T>): T = when (cell) {
    is StateCell -> cell.value
    is ComputedCell -> cell.compute(this)
  }

  fun enterScope(id: Int) = noriaState!!.push(id)

  fun exitScope(id: Int) = noriaState!!.pop()

  /** Runs a block in a scope of its own, keyed by its place among its siblings. */
  fun <R> scoped(block: () -> R): R {
    noriaState!!.push(noriaState.nextKey().last())
    try {
      return block()
    } finally {
      noriaState.pop()
    }
  }

  /** Adds a text: a part of the current row, or a line of its own. */
  fun emit(text: String) {
    if (text.isEmpty()) return
    if (rows.isNotEmpty()) rows.last().add(text) else lines.add(text)
  }

  /** Prints what the block adds as one row. */
  fun row(block: () -> Unit) = emit(capture(block))

  /** What the block adds, as one string. */
  fun capture(block: () -> Unit): String {
    rows.add(mutableListOf())
    scoped(block)
    return rows.removeLast().joinToString(" ")
  }

  fun control(label: String, control: Control): Int {
    controls.add(control)
    emit("[${controls.size}] $label")
    return controls.size
  }

  /** The state cell at this place, made again when its deps change. */
  fun <T> remember(deps: List<Any?>, getter: () -> T): StateCell<T> {
    val key = noriaState!!.nextKey()
    val stored = viewState.cells[key]
    @Suppress("UNCHECKED_CAST")
    if (stored != null && stored.first == deps) return stored.second as StateCell<T>
    return StateCell(getter()).also { viewState.cells[key] = deps to it }
  }
}

fun <T> NoriaContext.state(vararg deps: Any?, getter: () -> T): StateCell<T> = remember(deps.toList(), getter)

/** A derived value; without reactive reads it is computed again on every print. */
fun <T> NoriaContext.memo(compute: () -> T): T = compute()

fun <T> NoriaContext.readState(cell: Cell<T>): State<T> = ReadState(read(cell))
