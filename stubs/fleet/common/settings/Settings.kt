// Plain stand-in for the host IDE's settings (fleet.common.settings): values in memory, set
// globally or for one document.
package fleet.common.settings

import fleet.api.Os
import fleet.common.document.DocumentEntity

enum class SettingsLocation { LOCAL }

class SettingsKey<T>(
  val key: String,
  val defaultValue: T,
  val supportContexts: Boolean = false,
  val location: SettingsLocation = SettingsLocation.LOCAL,
  val operatingSystems: Set<Os> = Os.entries.toSet(),
)

/** The keys the host knows, by name. */
val registeredSettingsKeys = linkedMapOf<String, SettingsKey<*>>()
private val globalValues = HashMap<String, Any?>()
internal val documentValues = HashMap<Pair<DocumentEntity, String>, Any?>()

fun registerSettingsKeys(vararg keys: SettingsKey<*>) {
  keys.forEach { registeredSettingsKeys[it.key] = it }
}

@Suppress("UNCHECKED_CAST")
fun <T> querySettingsKey(key: SettingsKey<T>): T = if (key.key in globalValues) globalValues[key.key] as T else key.defaultValue

/** Sets the key globally, or for one document when the key supports contexts. */
fun <T> updateSettingsKey(key: SettingsKey<T>, value: T, document: DocumentEntity? = null) {
  if (document != null && key.supportContexts) documentValues[document to key.key] = value else globalValues[key.key] = value
}
