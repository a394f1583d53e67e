/*
 * Helpers shared by completion providers: creating a provider entity, reporting an empty
 * completion, and gating a provider behind a per-provider availability setting.
 * availabilitySetting builds the settings key. applicableWithSetting reads that key and turns to a
 * caller-supplied condition only when the value is EnabledConditionally.
 */
@file:JvmName("AiCompletionProviderKt")

package fleet.aiCompletion.frontend

import fleet.ai.frontend.reporting.AiPromptReports
import fleet.api.Os
import fleet.common.logVararg
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import fleet.dock.connectors.fus.FieldValue
import fleet.frontend.actions.ActionsReports
import fleet.kernel.plugins.ContributionScope

/**
 * Creates a new entity and calls the factory inside the entity initializer to fill in provider.
 */
fun ContributionScope.aiCompletion(aiCompletionProviderFactory: () -> AiCompletionProvider): AiCompletionProviderEntity =
  new(AiCompletionProviderEntity::class) {
    provider = aiCompletionProviderFactory()
  }

fun reportEmptyCompletion(
  context: AICompletionContext,
  provider: AiCompletionReports.CompletionProvider,
  languageId: String?,
  request: String?,
  rawCompletion: String?,
) {
  // An empty response is recorded twice: once as an ML outcome, and once as a separate event
  // carrying the provider, language, request and raw completion, any of which except provider may
  // be null.
  MLCompletionReports.reportMLData(MLCompletionReports.CompletionOutcome.EmptyResponse, provider, context)
  logVararg(
    AiCompletionReports.emptyCompletionEvent,
    FieldValue(AiCompletionReports.providerField, provider), 
    FieldValue(ActionsReports.FieldsDescriptor.languageIdField, languageId),
    FieldValue(AiPromptReports.requestField, request),
    FieldValue(AiPromptReports.responseField, rawCompletion)
  )
}

/**
 * For a provider named X the key is aiCompletion.X.availability. It supports contexts, is stored
 * locally, and defaults to EnabledConditionally.
 */
fun availabilitySetting(providerName: String): SettingsKey<AiCompletionProviderAvailability> =
    SettingsKey(
        key = "aiCompletion.$providerName.availability",
        defaultValue = AiCompletionProviderAvailability.EnabledConditionally,
        supportContexts = true,
        location = SettingsLocation.LOCAL,
        operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos)
    )

/**
 * The condition lambda runs only for EnabledConditionally, so its cost is never paid when the
 * setting is Enabled or Disabled.
 */
fun applicableWithSetting(key: SettingsKey<AiCompletionProviderAvailability>,
                          condition: () -> Boolean): Boolean = when (querySettingsKey(key)) {
    AiCompletionProviderAvailability.Enabled -> true
    AiCompletionProviderAvailability.EnabledConditionally -> condition.invoke()
    AiCompletionProviderAvailability.Disabled -> false
}
