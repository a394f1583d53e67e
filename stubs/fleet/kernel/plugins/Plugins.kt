// Plain stand-in for the host IDE's plug-in loader (fleet.kernel.plugins).
package fleet.kernel.plugins

import com.jetbrains.rhizomedb.ChangeScope
import fleet.dock.connectors.AnonymizedMachineId
import fleet.frontend.LocalPluginScope
import fleet.kernel.changeScope
import java.net.InetAddress
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

interface Plugin<T> {
  val key: Key<T>

  fun ContributionScope.load(pluginScope: PluginScope)

  interface Key<T>
}

/** Coroutines of a plug-in run on the caller's thread until they suspend. */
class PluginScope : CoroutineScope {
  override val coroutineContext = SupervisorJob() + Dispatchers.Unconfined

  fun changeAsync(block: ChangeScope.() -> Unit) = changeScope.block()
}

class ContributionScope(val contributorScope: CoroutineScope) : ChangeScope()

/** Loads a plug-in the way the host does; the contributor scope carries this machine's anonymized id. */
fun loadPlugin(plugin: Plugin<*>): PluginScope {
  val machineName = runCatching { InetAddress.getLocalHost().hostName }.getOrDefault("localhost")
  val machineId = MessageDigest.getInstance("SHA-256").digest(machineName.toByteArray()).joinToString("") { "%02x".format(it) }
  val pluginScope = PluginScope()
  LocalPluginScope.current = pluginScope
  val contributionScope = ContributionScope(CoroutineScope(pluginScope.coroutineContext + AnonymizedMachineId(machineId)))
  with(plugin) { contributionScope.load(pluginScope) }
  return pluginScope
}
