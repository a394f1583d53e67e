// Plain stand-in for the host IDE's usage statistics (fleet.dock.connectors.fus): events and
// fields are names; a plug-in registers its events before it logs them.
package fleet.dock.connectors.fus

import fleet.kernel.plugins.ContributionScope

class EventField<T>(val name: String)

class EventId(val name: String)

class FieldValue<T>(val field: EventField<T>, val value: T)

val registeredEvents = mutableSetOf<String>()

fun ContributionScope.registerEvents(vararg events: EventId) {
  events.forEach { registeredEvents.add(it.name) }
}
