package fleet.aiCompletion.frontend.jet

import ai.grazie.model.task.exec.TaskParameters
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.library.code.CodeMultiLineCompleteTask
import ai.grazie.model.task.library.code.CodeOneLineCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetKotlinCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetPythonCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineHclCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineKotlinCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLinePythonJetCompleteTask
import ai.grazie.utils.attributes.Attributes
import fleet.aiCompletion.frontend.AiCompletionData
import fleet.aiCompletion.frontend.AiCompletionGrazieTaskProvider
import fleet.aiCompletion.frontend.aiCompletion
import fleet.aiCompletion.frontend.applicableWithSetting
import fleet.aiCompletion.frontend.availabilitySetting
import fleet.aiCompletion.frontend.debug.AiCompletionContextSettings
import fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity
import fleet.aiCompletion.frontend.debug.providerSettings
import fleet.api.workspace.document.LanguageId
import fleet.kernel.plugins.ContributionScope
import fleet.util.openmap.BoundedOpenMap
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withTimeoutOrNull

/** The context strategies: the text after the caret goes into the request, or it doesn't. */
private const val PREFIX_AND_SUFFIX = "prefix-and-suffix"
private const val PREFIX_ONLY = "prefix-only"

/** Registers the HCL provider, which completes one line of HCL. */
fun ContributionScope.registerJetHclProvider() = registerJetProvider(JetHclProvider(), contextSettings = null, useControlModel = null)

/** Registers the provider for every language, with its context settings. */
fun ContributionScope.registerJetAllProvider() =
  registerJetProvider(JetAllProvider(), AiCompletionContextSettings(PREFIX_AND_SUFFIX, 500.milliseconds), useControlModel = false)

/** Registers the provider and creates its debug settings, which check applicability locally. */
private fun ContributionScope.registerJetProvider(provider: JetProvider, contextSettings: AiCompletionContextSettings?, useControlModel: Boolean?) {
  val providerEntity = aiCompletion { provider }
  new(AiCompletionProviderSettingsEntity::class) {
    completionProvider = providerEntity
    checkApplicability = true
    this.useControlModel = useControlModel
    this.contextSettings = contextSettings
  }
}

private abstract class JetProvider : AiCompletionGrazieTaskProvider {
  /**
   * Past the availability setting, and while the settings check applicability locally, the caret
   * must be in a document of a served language, outside comments, with only whitespace or a brace
   * right of it.
   */
  override fun applicable(data: BoundedOpenMap<AiCompletionData, Any>): Boolean = applicableWithSetting(availabilitySetting(name)) {
    providerSettings?.checkApplicability == false
    || (applicableForLanguage(data[AiCompletionData.LanguageId]?.let(::LanguageId))
        && data[AiCompletionData.IsInComment] != true
        && (data[AiCompletionData.RightIsWhitespace] == true || data[AiCompletionData.RightIsBrace] == true))
  }

  /**
   * The prefix, the suffix unless the selected strategy leaves it out, the language and the file.
   * Null when the context takes longer than the settings' timeout.
   */
  override suspend fun prepareParams(data: BoundedOpenMap<AiCompletionData, Any>): TaskParameters? {
    val settings = providerSettings?.contextSettings
    return withTimeoutOrNull(settings?.contextTimeout ?: Duration.INFINITE) {
      val suffix = if (settings?.selectedContext == PREFIX_ONLY) "" else data[AiCompletionData.Suffix].orEmpty()
      TaskParameters(mapOf(
        "prefix" to data[AiCompletionData.DocumentPrefix].orEmpty(),
        "suffix" to suffix,
        "language" to data[AiCompletionData.LanguageId].orEmpty(),
        "file" to data[AiCompletionData.FileAddress]?.path.orEmpty(),
      ).mapValues { Attributes.Value(it.value) })
    }
  }
}

private class JetHclProvider : JetProvider() {
  override val priority = 0
  override val name = "jet-hcl"

  override fun applicableForLanguage(language: LanguageId?) = language == LanguageId("HCL")

  override suspend fun taskID(data: BoundedOpenMap<AiCompletionData, Any>): TaskID = CodeOneLineHclCompleteTask
}

private class JetAllProvider : JetProvider() {
  override val priority = 1
  override val name = "jet"
  override val contextStrategies = listOf(PREFIX_AND_SUFFIX, PREFIX_ONLY)

  override fun applicableForLanguage(language: LanguageId?) = true

  /**
   * One line when text follows the caret on its line, else several; the older tasks serve the
   * control model.
   */
  override suspend fun taskID(data: BoundedOpenMap<AiCompletionData, Any>): TaskID {
    val oneLine = data[AiCompletionData.Suffix].orEmpty().substringBefore('\n').isNotBlank()
    return when {
      providerSettings?.useControlModel == true -> if (oneLine) CodeOneLineCompleteTask else CodeMultiLineCompleteTask
      data[AiCompletionData.LanguageId] == "Kotlin" -> if (oneLine) CodeOneLineKotlinCompleteTask else CodeMultiLineJetKotlinCompleteTask
      data[AiCompletionData.LanguageId] == "Python" -> if (oneLine) CodeOneLinePythonJetCompleteTask else CodeMultiLineJetPythonCompleteTask
      else -> if (oneLine) CodeOneLineAllCompleteTask else CodeMultiLineJetAllCompleteTask
    }
  }
}
