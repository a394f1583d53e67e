// Plain stand-in for the host IDE's ids (fleet.util).
package fleet.util

import java.util.UUID

data class UID(val id: String) {
  override fun toString() = id

  companion object {
    fun random() = UID(UUID.randomUUID().toString())
  }
}
