// Plain stand-in for the host IDE's kernel (fleet.kernel): changes run their block at once
// against the in-memory entity store.
package fleet.kernel

import com.jetbrains.rhizomedb.ChangeScope
import fleet.kernel.plugins.PluginScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

val changeScope = ChangeScope()

suspend fun <T> change(block: ChangeScope.() -> T): T = changeScope.block()

class Kernel {
  fun changeAsync(block: ChangeScope.() -> Unit) = changeScope.block()
}

fun kernel(): Kernel = Kernel()

fun PluginScope.saga(block: suspend CoroutineScope.() -> Unit) {
  launch(block = block)
}
