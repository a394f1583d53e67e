// Plain stand-in for the host IDE's connector context (fleet.dock.connectors).
package fleet.dock.connectors

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class AnonymizedMachineId(val value: String) : AbstractCoroutineContextElement(anonymizedMachineIdGenerator)

object anonymizedMachineIdGenerator : CoroutineContext.Key<AnonymizedMachineId>
