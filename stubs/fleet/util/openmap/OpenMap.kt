// Plain stand-in for the host IDE's typed maps (fleet.util.openmap): values keyed by typed keys
// of one domain.
package fleet.util.openmap

import kotlinx.collections.immutable.PersistentMap

interface Key<V, Domain>

class BoundedOpenMap<Domain, V>(val map: PersistentMap<Key<*, Domain>, Any?>) {
  @Suppress("UNCHECKED_CAST")
  operator fun <T : V> get(key: Key<T, Domain>): T? = map[key] as T?
}

class MutableBoundedOpenMap<Domain, V>(private var map: PersistentMap<Key<*, Domain>, Any?>) {
  fun <T : V> set(key: Key<T, Domain>, value: T) {
    map = map.put(key, value)
  }

  fun persistent() = BoundedOpenMap<Domain, V>(map)

  companion object {
    fun <Domain, V> from(map: PersistentMap<Key<*, Domain>, Any?>) = MutableBoundedOpenMap<Domain, V>(map)
  }
}

fun <Domain, V> BoundedOpenMap<Domain, V>.plus(other: BoundedOpenMap<Domain, V>) = BoundedOpenMap<Domain, V>(map.putAll(other.map))

fun <Domain, V> BoundedOpenMap<Domain, V>.merge(other: BoundedOpenMap<Domain, V>) = plus(other)
