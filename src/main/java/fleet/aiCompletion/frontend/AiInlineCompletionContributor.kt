package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singleton

import fleet.ai.frontend.api.cloud.obtainGrazieCloudConfiguration
import fleet.ai.frontend.api.cloud.withGrazieClient
import fleet.ai.frontend.api.internal.AiReports
import fleet.ai.frontend.reporting.aiFusAllowedKey
import fleet.aiCompletion.frontend.debug.AiCompletionSettingsEntity
import fleet.aiCompletion.frontend.debug.providerSettings
import fleet.common.document.EditorEntity
import fleet.common.document.LocalAnchor
import fleet.common.settings.querySettingsKey
import fleet.frontend.code.inlineCompletion.InlineCompletionContributor
import fleet.frontend.code.inlineCompletion.InlineCompletionEventType
import fleet.frontend.document.querySettingsKey
import fleet.frontend.lang.getSyntaxes
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.MutableBoundedOpenMap
import fleet.util.openmap.plus

import kotlin.time.TimeSource

import kotlinx.collections.immutable.persistentHashMapOf

class AiInlineCompletionContributor(private val abUserInfo: ABUserInfo?) : InlineCompletionContributor{
  override suspend fun complete(
    editor: EditorEntity,
    invocationAnchorId: LocalAnchor
  ): Pair<String, BoundedOpenMap<InlineCompletionContributor, Any>>? {
    // The mark is taken before the configuration lookup, so the CompletionStart time also covers
    // setup and provider selection.
    val startTime = TimeSource.Monotonic.markNow()
    // Without a cloud configuration no completion is offered.
    val config = obtainGrazieCloudConfiguration().valueOrNull() ?: return null
    if (!querySettingsKey(isAiCompletionEnabled, editor.document)) return null
    val position = invocationAnchorId.offset
    val ast = editor.document.getSyntaxes()?.firstOrNull()?.getActualAst()
    val featuresMap = collectContext(editor, position, ast)
    val additionalFeatures = MutableBoundedOpenMap.from<AiCompletionData, Any>(persistentHashMapOf())
    additionalFeatures.set(AiCompletionData.CompletionStart, startTime)
    if (abUserInfo != null) {
      additionalFeatures.set(AiCompletionData.ABExperimentId, abUserInfo.experimentId)
      additionalFeatures.set(AiCompletionData.ABBucketId, abUserInfo.bucketId)
      additionalFeatures.set(AiCompletionData.ABHashId, abUserInfo.hashId)
    }
    val dataContext = featuresMap.plus(additionalFeatures.persistent())
    val singleton = singleton(AiCompletionSettingsEntity::class)
    val selectedProvider = singleton.selectedProvider
    // an explicitly selected provider is used only if applicable; otherwise the best applicable one by priority
    val provider = (if (selectedProvider == null) {
      // sortedBy is ascending and stable, so the lowest priority value is tried first, and ties
      // keep the entity order.
      byEntityType(AiCompletionProviderEntity::class).sortedBy {
        it.provider.priority
      }.firstOrNull {
        it.provider.applicable(dataContext)
      }
    } else {
      // A selected provider that is not applicable gives no completion at all; the others are not
      // tried as a fallback.
      selectedProvider.takeIf {
        it.provider.applicable(dataContext)
      }
    })?.provider ?: run {
      logger.trace {
        "no suitable provider found"
      }
      return null
    }
    logger.trace {
      "picked provider ${provider::class.java}"
    }
    val providerSettings = provider.providerSettings
    val mockedCompletion = providerSettings?.mockedCompletion
    // The mock goes into the context that is kept with the result, so report() sees it.
    val mockedFeatures = MutableBoundedOpenMap.from<AiCompletionData, Any>(persistentHashMapOf())
    if (mockedCompletion != null) {
      mockedFeatures.set(AiCompletionData.MockedResponse, mockedCompletion)
    }
    val completionContext = dataContext.plus(mockedFeatures.persistent())
    val (userRequestData, resultCompletion) = withGrazieClient(config) { client ->
      provider.complete(client, completionContext)
    } ?: return null

    // The FUS setting is read after the provider returns, so its value at that moment decides what
    // request data is kept.
    val allowFus: Boolean = querySettingsKey(aiFusAllowedKey)
    return resultCompletion to MutableBoundedOpenMap.from<InlineCompletionContributor, Any>(persistentHashMapOf()).apply {
      if(userRequestData != null){
        set(UserRequestDataKey, if(allowFus){
          userRequestData
        } else {
          // sensitive fields are dropped when FUS is not allowed
          userRequestData.copy(requestJson = null, responseRaw = null)
        })
      }
      set(DataContextKey, completionContext)
      set(ResultKey,  resultCompletion)
    }.persistent()
  }
  
  override fun report(event: InlineCompletionEventType, meta: BoundedOpenMap<InlineCompletionContributor, Any>?) {
    val mockedCompletion = meta?.get(DataContextKey)?.get(AiCompletionData.MockedResponse)
    if (mockedCompletion != null) return // don't submit analytics for mocked completions
    // Without a SessionId nothing is reported for any event, including CompletionShown.
    val sessionId = meta?.get(DataContextKey)?.get(AiCompletionData.SessionId) ?: return
    // Reports use a fallback label when the context has no FusLanguageID.
    val languageId = meta?.get(DataContextKey)?.get(AiCompletionData.FusLanguageID) ?: "unknown language"
    val userRequestData: AiCompletionReports.UserRequestData? = meta?.get(UserRequestDataKey)
    val resultString = meta?.get(ResultKey)
    val aiCompletionReporter = AiReports.AiCompletion(languageId)
    when (event) {
      is InlineCompletionEventType.Accepted -> {
        // Because this when is an expression, adding an Accepted subtype without mapping it here
        // fails to compile.
        val aiCompletionAcceptTypeStats = when (event) {
          InlineCompletionEventType.Accepted.Line -> AiReports.AiCompletionAcceptType.Line
          InlineCompletionEventType.Accepted.Statement -> AiReports.AiCompletionAcceptType.Statement
          InlineCompletionEventType.Accepted.Word -> AiReports.AiCompletionAcceptType.Word
        }
        aiCompletionReporter.logCompletionAccept(sessionId, aiCompletionAcceptTypeStats)
        // The aggregate accept is always logged, but the detailed log needs both the request data
        // and the shown text.
        if (userRequestData != null && resultString != null) {
          logCompletionAccepted(userRequestData, resultString, aiCompletionAcceptTypeStats)
        }
      }
      is InlineCompletionEventType.Declined -> {
        val aiCompletionDeclineReasonStats = when (event) {
          InlineCompletionEventType.Declined.Cancel -> AiReports.AiCompletionDeclineReason.Cancel
          InlineCompletionEventType.Declined.UnmatchedTyping -> AiReports.AiCompletionDeclineReason.UnmatchedTyping
          InlineCompletionEventType.Declined.CaretMoved -> AiReports.AiCompletionDeclineReason.CaretMoved
        }
        aiCompletionReporter.logCompletionDecline(sessionId, aiCompletionDeclineReasonStats)
        if (userRequestData != null && resultString != null) {
          logCompletionDeclined(userRequestData, resultString, aiCompletionDeclineReasonStats)
        }
      }
      InlineCompletionEventType.CompletionShown -> {
        if (userRequestData != null) {
          AiCompletionReports.logCompletionStage(
            userRequestData.completionProvider, userRequestData.contextStrategy, userRequestData.completionType, userRequestData.languageId,
            AiCompletionReports.CompletionFunnelStage.COMPLETION_SHOWN,
            userRequestData.abExperimentId, userRequestData.abBucketId, userRequestData.abHashId
          )
        }
      }
      else -> {}
    }
  }
}
