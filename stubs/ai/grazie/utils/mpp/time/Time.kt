// Plain stand-in for the AI gateway's time types (ai.grazie.utils.mpp.time).
package ai.grazie.utils.mpp.time

import java.time.Instant

data class Duration(val millis: Long) {
  override fun toString() = "$millis ms"

  companion object {
    val ZERO = Duration(0)

    fun millis(millis: Int) = Duration(millis.toLong())
  }
}

data class Timestamp(val instant: Instant) {
  override fun toString() = instant.toString()

  companion object {
    fun now() = Timestamp(Instant.now())
  }
}
