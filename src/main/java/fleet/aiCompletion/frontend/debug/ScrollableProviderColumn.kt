/*
 * Wraps ProviderControlsColumn in a Column so the provider blocks stack vertically. The providers,
 * plugin scope and completion data are passed through unchanged.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.Column
import fleet.aiCompletion.frontend.AiCompletionData
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope
import fleet.util.openmap.BoundedOpenMap
import noria.NoriaContext

/*
* Content of the scrollable area: a column with the controls of each provider
*/
internal class ScrollableProviderColumn(
  private val providers: List<AiCompletionProviderEntity>,
  private val pluginScope: PluginScope,
  private val data: BoundedOpenMap<AiCompletionData, Any>,
): (NoriaContext) -> Unit {
  /**
   * The parameter is the scroll container's context, and the Column is emitted into it.
   */
  override fun invoke(scroll: NoriaContext) {
    scroll.Column(content = ProviderControlsColumn(providers, pluginScope, data))
  }
}
