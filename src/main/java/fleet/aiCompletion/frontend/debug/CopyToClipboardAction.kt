/*
 * Copies a fixed string to the clipboard when performed, launching the write on the perform
 * scope's coroutine scope so that invoke returns without waiting for it.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.clipboard.putToClipboard
import kotlinx.coroutines.launch
import noria.model.PerformScope
import noria.windowManagement.api.WindowManager

internal class CopyToClipboardAction(
  private val windowManager: WindowManager,
  private val text: String,
) : (PerformScope) -> Unit {
  override fun invoke(performScope: PerformScope) {
    performScope.coroutineScope.launch {
      windowManager.putToClipboard(text)
    }
  }
}
