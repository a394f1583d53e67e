// Plain stand-in for the host IDE's UI cells (fleet.compose.runtime).
package fleet.compose.runtime

import androidx.compose.runtime.State
import noria.Cell
import noria.ComputedCell
import noria.NoriaContext
import noria.ReadScope
import noria.readState

fun <T> NoriaContext.rememberCell(compute: ReadScope.() -> T): Cell<T> = ComputedCell(compute)

/** Renders the content with the cell's current value. */
fun <T> NoriaContext.CellConsumer(cell: Cell<T>, content: NoriaContext.(State<T>) -> Unit) = scoped { content(readState(cell)) }
