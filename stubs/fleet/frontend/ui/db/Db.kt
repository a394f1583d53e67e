// Plain stand-in for the host IDE's durable UI state (fleet.frontend.ui.db): state kept per
// entity and name, so it outlives one open view.
package fleet.frontend.ui.db

import com.jetbrains.rhizomedb.Entity
import fleet.util.openmap.Key
import noria.NoriaContext
import noria.StateCell

interface SharedInitialValuesDomain

private val durableCells = HashMap<Pair<Int, String>, StateCell<*>>()
private val sharedInitialValues = HashMap<Key<*, SharedInitialValuesDomain>, Any?>()

@Suppress("UNCHECKED_CAST")
fun <T> NoriaContext.durableState(entity: Entity, key: String, init: () -> T): StateCell<T> =
  durableCells.getOrPut(entity.eid to key) { StateCell(init()) } as StateCell<T>

/** Where a durable state starts from a value shared under a key. */
class DurableInitScope<T>(private val initial: T) {
  @Suppress("UNCHECKED_CAST")
  fun durableState(entity: Entity, key: String, init: (T) -> T): StateCell<T> =
    durableCells.getOrPut(entity.eid to key) { StateCell(init(initial)) } as StateCell<T>
}

@Suppress("UNCHECKED_CAST")
fun <T> NoriaContext.stateWithDurableInit(key: Key<T, SharedInitialValuesDomain>, initial: () -> T, state: DurableInitScope<T>.() -> StateCell<T>) =
  DurableInitScope(sharedInitialValues.getOrPut(key, initial) as T).state()
