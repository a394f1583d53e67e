/*
 * Builds the provider dropdown. Its options are an empty Optional followed by each provider, and
 * its current value mirrors the settings singleton. Picking an option goes to
 * ProviderDropDownHandler.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope
import java.util.Optional
import noria.NoriaContext
import noria.ui.components.dropDownList

internal class ProviderDropDownContent(
  private val providers: List<AiCompletionProviderEntity>,
  private val pluginScope: PluginScope,
) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    val allAvailableProviders = listOf(Optional.empty<AiCompletionProviderEntity>()) + providers.map { Optional.of(it) }

    // A null selectedProvider becomes the empty Optional, which matches the first option.
    val selectedProvider = Optional.ofNullable(singleton(AiCompletionSettingsEntity::class).selectedProvider)

    context.dropDownList(allAvailableProviders, selectedProvider, ProviderNameOrAll, onSelected = ProviderDropDownHandler(pluginScope))
  }
}
