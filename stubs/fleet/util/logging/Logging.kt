// Plain stand-in for the host IDE's logging (fleet.util.logging): errors go to standard error,
// debug and trace are off.
package fleet.util.logging

import kotlin.reflect.KClass

class KLogger(private val name: String) {
  val isDebugEnabled = false

  fun debug(message: String) {}

  fun trace(message: () -> Any?) {}

  fun error(message: () -> Any?) = System.err.println("ERROR $name: ${message()}")
}

object KLoggers {
  fun logger(klass: KClass<*>) = KLogger(klass.java.name)
}
