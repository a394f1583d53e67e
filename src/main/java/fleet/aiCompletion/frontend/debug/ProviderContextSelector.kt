/*
 * Shows a drop-down of the provider's context strategies with the current selection preselected.
 * Any new choice is handed to AiCompletionStrategyDropDownHandler together with the settings and
 * the plugin scope.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope
import noria.NoriaContext
import noria.ui.components.dropDownList
import noria.ui.events.HandlerScope

internal class ProviderContextSelector(private val providerEntity: AiCompletionProviderEntity, private val providerSettings: AiCompletionProviderSettingsEntity, private val pluginScope: PluginScope) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    noria.impl.Runtime.enterScope(context, 242)
    // The non-null assertion on contextSettings makes rendering throw when the settings have none,
    // so contextSettings must be set before this runs.
    run {
      // The selector is disabled while a mocked completion is active
      context.dropDownList(providerEntity.provider.contextStrategies, providerSettings.contextSettings!!.selectedContext, providerSettings.mockedCompletion == null, null,
                           noria.impl.Runtime.closure(arrayOf<Any?>(pluginScope, providerSettings), AiCompletionStrategyDropDownHandler(pluginScope, providerSettings)) as HandlerScope.(String) -> Unit)
    }
    noria.impl.Runtime.exitScope(context)
  }
}
