/*
 * Copies a fixed string to the clipboard from an action context, launching the write in the plugin
 * scope rather than in any scope of the action itself, so invoke returns immediately.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.clipboard.putToClipboard
import fleet.kernel.plugins.PluginScope
import kotlinx.coroutines.launch
import noria.model.ActionContext
import noria.windowManagement.api.WindowManager

internal class PluginCopyToClipboardAction(
  private val pluginScope: PluginScope,
  private val windowManager: WindowManager,
  private val text: String,
) : (ActionContext) -> Unit {
  override fun invoke(actionContext: ActionContext): Unit {
    pluginScope.launch {
      windowManager.putToClipboard(text)
    }
  }
}
