// Plain stand-in for the host IDE's lists (noria.ui.components.list): each item is a numbered
// control; the cursor is marked with '>'. Clicking an item moves the cursor to it.
package noria.ui.components.list

import fleet.compose.theme.components.ItemOpts
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentHashSetOf
import noria.Control
import noria.NoriaContext
import noria.StateCell
import noria.set

class ListItemOpts(override val isCursor: Boolean, val isSelected: Boolean) : ItemOpts

class ListState(val cursorKey: Any?, val selection: PersistentSet<Any?>)

fun <K> NoriaContext.listView(keys: List<K>, state: StateCell<ListState>, item: (K) -> (NoriaContext, ListItemOpts) -> Unit) = scoped {
  for (key in keys) {
    val opts = ListItemOpts(isCursor = read(state).cursorKey == key, isSelected = key in read(state).selection)
    val label = capture { item(key)(this, opts) }
    control((if (opts.isCursor) "> " else "  ") + label, Control(click = { state.set(ListState(key, persistentHashSetOf(key))) }))
  }
}
