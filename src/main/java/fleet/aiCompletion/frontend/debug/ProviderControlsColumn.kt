/*
 * Renders a block of controls for each provider, each followed by a full-width separator. If the
 * settings singleton holds a selected provider, only that provider is shown. With no selection,
 * every provider in the list is shown.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.AiCompletionData
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.compose.theme.components.horizontalSeparator
import fleet.kernel.plugins.PluginScope
import fleet.util.openmap.BoundedOpenMap
import noria.NoriaContext
import noria.impl.enterScope
import noria.impl.exitScope

internal class ProviderControlsColumn(
  private val providers: List<AiCompletionProviderEntity>,
  private val pluginScope: PluginScope,
  private val data: BoundedOpenMap<AiCompletionData, Any>,
) : (ColumnScope) -> Unit {
  override fun invoke(column: ColumnScope) {
    val selectedProvider = singleton(AiCompletionSettingsEntity::class).selectedProvider

    (selectedProvider?.let { listOf(it) } ?: providers).forEach { provider ->
      val context = column as NoriaContext
      // Keyed by the provider, so each provider keeps its own UI state
      context.noriaState?.enterScope(provider)
      context.AiCompletionProviderControls(pluginScope, provider, data)
      context.horizontalSeparator(Modifier.fillMaxWidth())
      // This must pair with the enterScope above, so the next provider's state is not nested
      // inside this one.
      context.noriaState?.exitScope()
    }
  }
}
