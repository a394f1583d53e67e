package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.byEntityType
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import fleet.common.settings.registerSettingsKeys
import fleet.common.settings.updateSettingsKey
import fleet.frontend.actions.Action
import fleet.frontend.actions.ActionId
import fleet.frontend.actions.actionIds
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope

/**
 * Whether AI inline completion is on; it can be set for one document.
 */
val isAiCompletionEnabled: SettingsKey<Boolean> = SettingsKey(
  key = "aiCompletion.enabled",
  defaultValue = true,
  supportContexts = true,
  location = SettingsLocation.LOCAL,
)

val ToggleAiCompletionActionId = ActionId("ToggleAiCompletion")

/** Registers the on/off setting and the availability setting of each registered provider. */
fun ContributionScope.registerAiCompletionSettings(pluginScope: PluginScope) = registerSettingsKeys(
  isAiCompletionEnabled,
  *byEntityType(AiCompletionProviderEntity::class).map { availabilitySetting(it.provider.name) }.toTypedArray(),
)

/** The action that turns AI completion on when it is off, and off when it is on. */
fun createToggleAiCompletionAction(pluginScope: PluginScope) = Action(ToggleAiCompletionActionId, "Toggle AI Completion") {
  pluginScope.changeAsync {
    updateSettingsKey(isAiCompletionEnabled, !querySettingsKey(isAiCompletionEnabled))
  }
}

fun ContributionScope.registerAiActionIds() = actionIds(ToggleAiCompletionActionId)
