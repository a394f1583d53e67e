/*
 * Stacks two vertically centered rows with a spacer of height SPACE between them. The first row
 * comes from AiCompletionProviderControlsRowContent, and the second is ProviderControlsRow with
 * the strategy label and the context selector. Both rows receive the same settings entity and
 * plugin scope, and each part is rendered in its own enter/exit scope pair.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext

internal class ProviderControlsSection(private val providerSettings: AiCompletionProviderSettingsEntity, private val pluginScope: PluginScope, private val providerEntity: AiCompletionProviderEntity) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    noria.impl.Runtime.enterScope(context, 237)
    run {
      // The first row gets only the settings and the plugin scope, not the provider entity.
      context.Row(verticalAlignment = Alignment.CenterVertically,
                  content = noria.impl.Runtime.closure(arrayOf<Any?>(providerSettings, pluginScope), AiCompletionProviderControlsRowContent(providerSettings, pluginScope)) as (RowScope) -> Unit)
    }
    noria.impl.Runtime.exitScope(context)
    noria.impl.Runtime.enterScope(context, 238)
    run {
      context.Spacer(Modifier.height(SPACE))
    }
    noria.impl.Runtime.exitScope(context)
    noria.impl.Runtime.enterScope(context, 244)
    run {
      // The second row needs the provider entity because its selector reads the provider's list of
      // context strategies.
      context.Row(verticalAlignment = Alignment.CenterVertically,
                  content = noria.impl.Runtime.closure(arrayOf<Any?>(providerEntity, providerSettings, pluginScope), ProviderControlsRow(providerEntity, providerSettings, pluginScope)) as (RowScope) -> Unit)
    }
    noria.impl.Runtime.exitScope(context)
  }
}
