// Plain stand-in for the host IDE's common services (fleet.common): usage reports are printed,
// one line each.
package fleet.common

import fleet.dock.connectors.fus.EventId
import fleet.dock.connectors.fus.FieldValue
import fleet.dock.connectors.fus.registeredEvents

fun isInternalMode(): Boolean = true

/** Prints `report: <event> <field>=<value> ...`; an event that no plug-in registered is refused. */
fun logVararg(event: EventId, vararg values: FieldValue<*>) {
  check(event.name in registeredEvents) { "unregistered usage event ${event.name}" }
  println((listOf("report:", event.name) + values.map { "${it.field.name}=${it.value}" }).joinToString(" "))
}
