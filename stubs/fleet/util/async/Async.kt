// Plain stand-in for the host IDE's coroutine helpers (fleet.util.async).
package fleet.util.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Runs the block and its children; a failure becomes a failed result. */
suspend fun <T> catching(block: suspend CoroutineScope.() -> T): Result<T> = runCatching { coroutineScope(block) }
