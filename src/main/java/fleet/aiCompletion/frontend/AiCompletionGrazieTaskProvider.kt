/*
 * Defines a completion provider that turns the request data map into a Grazie gateway task call,
 * streams the answer and reduces it to one completion string. Implementers supply taskID and
 * prepareParams. complete calls taskID first, then prepareParams, runs the task, joins the
 * streamed text chunks and passes the result through postProcess. Along the way it logs funnel
 * stages, execution metadata and timing events, and returns report data paired with the cleaned
 * text, or null at any failing step. A mocked response in the map skips the network call and
 * funnel reporting.
 */
package fleet.aiCompletion.frontend

import ai.grazie.api.gateway.client.SuspendableAPIGatewayClient
import ai.grazie.model.task.data.TaskStreamText
import ai.grazie.model.task.exec.TaskCall
import ai.grazie.model.task.exec.TaskParameters
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.library.code.CodeMultiLineCompleteTask
import ai.grazie.model.task.library.code.CodeOneLineCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetKotlinCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetPythonCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineHclCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineKotlinCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLinePythonJetCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLinePythonLlmCompleteTask
import ai.grazie.utils.json.JSON
import ai.grazie.utils.mpp.time.Duration
import ai.grazie.utils.text
import fleet.ai.frontend.api.internal.AiReports
import fleet.aiCompletion.frontend.AiCompletionReports.CompletionFunnelStage.COMPLETION_NON_EMPTY
import fleet.aiCompletion.frontend.AiCompletionReports.CompletionFunnelStage.REQUESTED
import fleet.aiCompletion.frontend.AiCompletionReports.CompletionFunnelStage.RESPONSE_NON_EMPTY
import fleet.aiCompletion.frontend.AiCompletionReports.CompletionFunnelStage.RESPONSE_OK
import fleet.aiCompletion.frontend.AiCompletionReports.CompletionProvider
import fleet.aiCompletion.frontend.AiCompletionReports.UserRequestData
import fleet.aiCompletion.frontend.AiCompletionReports.logCompletionStage
import fleet.aiCompletion.frontend.debug.logCompletionExecutionMetadataEnd
import fleet.aiCompletion.frontend.debug.logCompletionExecutionMetadataStart
import fleet.aiCompletion.frontend.debug.logMockedCompletionExecutionMetadata
import fleet.util.async.catching
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.openmap.BoundedOpenMap
import kotlin.time.TimeSource
import kotlin.time.measureTimedValue
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList

/**
 * Created lazily on first use and shared by the provider's default methods.
 */
internal val logger: KLogger by lazy { KLoggers.logger(AiCompletionGrazieTaskProvider::class) }

@Suppress("OPT_IN_USAGE")
interface AiCompletionGrazieTaskProvider : AiCompletionProvider {
  /**
   * A null from either taskID or prepareParams makes complete return null before any request is
   * sent.
   */
  suspend fun taskID(data: BoundedOpenMap<AiCompletionData, Any>): TaskID?
  suspend fun prepareParams(data: BoundedOpenMap<AiCompletionData, Any>): TaskParameters?

  override suspend fun complete(client: SuspendableAPIGatewayClient, data: BoundedOpenMap<AiCompletionData, Any>): Pair<AiCompletionReports.UserRequestData?, String>? {
    // A missing file address aborts the completion; a missing language only changes the label used
    // in metadata logging.
    val fileAddress = data[AiCompletionData.FileAddress] ?: return null
    val languageId = data[AiCompletionData.LanguageId] ?: "unknown language"
    val mockedCompletion = data[AiCompletionData.MockedResponse]

    if (mockedCompletion != null) {
      logMockedCompletionExecutionMetadata(
        languageId = languageId,
        completionProviderName = name,
        address = fileAddress,
        mockedResponse = mockedCompletion
      )
      // The mocked path pairs the result with null report data, so the caller gets text but no
      // UserRequestData.
      return postProcess(mockedCompletion, data)?.let { null to it }
    }

    // Falls back to now, so the duration logged at the end covers either the caller's whole flow
    // or only this call.
    val started = data[AiCompletionData.CompletionStart] ?: TimeSource.Monotonic.markNow()
    // Required on the real path: the `!!` throws if the caller did not supply a completion
    // context.
    val contextInfo = data[AiCompletionData.CompletionContext]!!

    val grazieTaskID = taskID(data) ?: return null
    // Task names outside both lists, including any new task ID, are reported as NotSpecified.
    val completionType = when (grazieTaskID.name) {
      CodeMultiLineCompleteTask.name,
      CodeMultiLineJetAllCompleteTask.name,
      CodeMultiLineJetKotlinCompleteTask.name,
      CodeMultiLineAllCompleteTask.name,
      CodeMultiLineJetPythonCompleteTask.name -> AiCompletionReports.CompletionType.MultiLine

      CodeOneLineCompleteTask.name,
      CodeOneLineAllCompleteTask.name,
      CodeOneLineKotlinCompleteTask.name,
      CodeOneLineHclCompleteTask.name,
      CodeOneLinePythonJetCompleteTask.name,
      CodeOneLinePythonLlmCompleteTask.name -> AiCompletionReports.CompletionType.SingleLine

      else -> AiCompletionReports.CompletionType.NotSpecified
    }

    // The preparation time is logged later in whole milliseconds as an Int.
    val (params, paramsTime) = measureTimedValue { prepareParams(data) }
    if (params == null) return null

    // Session and FUS language IDs are required here (`!!` throws), while the A/B fields may be
    // null and are passed on as-is.
    val reportRefId = data[AiCompletionData.SessionId]!!
    val fusLanguageId = data[AiCompletionData.FusLanguageID]!!
    val fusAbExperimentId = data[AiCompletionData.ABExperimentId]
    val fusAbBucketId = data[AiCompletionData.ABBucketId]
    val fusAbHashId = data[AiCompletionData.ABHashId]

    val singleAiCompletionEvent = AiReports.AiCompletion(fusLanguageId)
    // Serialized once, when first read by the metadata start call, and reused for the prompt
    // length and the report data.
    val requestJson by lazy { JSON.Default.string(params) }

    logCompletionStage(
      provider = CompletionProvider.Grazie,
      contextStrategy = currentContextStrategy(),
      completionType = completionType,
      languageId = fusLanguageId,
      stage = REQUESTED,
      abExperimentId = fusAbExperimentId,
      abBucketId = fusAbBucketId,
      abHashId = fusAbHashId,
    )

    val completionExecutionMetadataId = logCompletionExecutionMetadataStart(
      languageId = languageId,
      completionProviderName = name,
      taskId = grazieTaskID,
      params = params,
      address = fileAddress,
      paramsJson = requestJson,
      paramsTime = paramsTime.inWholeMilliseconds.toInt()
    )

    // Separate from `started` so that latency events measure only the gateway request, not
    // parameter preparation.
    val requestStart = TimeSource.Monotonic.markNow()
    // Milliseconds until the first streamed chunk arrived
    var firstTime: Long? = null
    // Any exception from the call or stream collection becomes a failed Result instead of
    // escaping, and is logged near the end.
    val completion = catching {
      logger.trace { "calling Grazie with task $grazieTaskID" }
      val taskCall = client.tasksWithStreamData().execute(TaskCall(grazieTaskID, params))

      // Marks the arrival of the first element of any kind, text or not, since filtering happens
      // only after collection.
      val elements = taskCall.onEach {
        if (firstTime == null) {
          firstTime = requestStart.elapsedNow().inWholeMilliseconds
        }
      }

      // Only text chunks count; their contents are joined in stream order into one string.
      val text = elements.toList()
        .filterIsInstance<TaskStreamText>()
        .text { it.content }

      // Event logging is launched separately so that returning the collected text does not wait
      // for it.
      launch {
        val totalTime = requestStart.elapsedNow().inWholeMilliseconds
        singleAiCompletionEvent.logPromptSent(refId = reportRefId, promptLength = requestJson.length)
        // An empty stream leaves firstTime null, which is reported as 0.
        singleAiCompletionEvent.logResponseStart(refId = reportRefId, responseSize = firstTime ?: 0)
        singleAiCompletionEvent.logResponseReceived(refId = reportRefId, responseSize = text.length, responseLatency = totalTime)
      }

      text
    }
    // Metadata is closed only when the start call returned an ID; it receives the Result whether
    // it succeeded or failed.
    if (completionExecutionMetadataId != null) {
      logCompletionExecutionMetadataEnd(
        completionExecutionMetadataId,
        completion,
        Duration.millis(started.elapsedNow().inWholeMilliseconds.toInt())
      )
    }

    // The funnel is logged in order: RESPONSE_OK, then RESPONSE_NON_EMPTY, then
    // COMPLETION_NON_EMPTY, each only if the step before it passed.
    if (completion.isSuccess) {
      logCompletionStage(
        provider = CompletionProvider.Grazie,
        contextStrategy = currentContextStrategy(),
        completionType = completionType,
        languageId = fusLanguageId,
        stage = RESPONSE_OK,
        abExperimentId = fusAbExperimentId,
        abBucketId = fusAbBucketId,
        abHashId = fusAbHashId
      )

      val responseCompletion = completion.getOrThrow()
      // An empty raw response is reported without raw text, since there is none to attach.
      if (responseCompletion.isEmpty()) {
        reportEmptyCompletion(contextInfo, CompletionProvider.Grazie, fusLanguageId, requestJson, rawCompletion = null)
        return null
      }
      logCompletionStage(
        provider = CompletionProvider.Grazie,
        contextStrategy = currentContextStrategy(),
        completionType = completionType,
        languageId = fusLanguageId,
        stage = RESPONSE_NON_EMPTY,
        abExperimentId = fusAbExperimentId,
        abBucketId = fusAbBucketId,
        abHashId = fusAbHashId
      )

      val finalCompletion = postProcess(responseCompletion, data)
      // Here the raw response was non-empty but cleanup removed everything, so the raw text is
      // attached to the report.
      if (finalCompletion.isNullOrEmpty()) {
        reportEmptyCompletion(contextInfo, CompletionProvider.Grazie, fusLanguageId, requestJson, responseCompletion)
        return null
      }

      logCompletionStage(
        provider = CompletionProvider.Grazie,
        contextStrategy = currentContextStrategy(),
        completionType = completionType,
        languageId = fusLanguageId,
        stage = COMPLETION_NON_EMPTY,
        abExperimentId = fusAbExperimentId,
        abBucketId = fusAbBucketId,
        abHashId = fusAbHashId
      )

      // The report keeps both the raw response and the request JSON, while the caller shows only
      // the post-processed text.
      return UserRequestData(
        responseId = contextInfo,
        completionProvider = CompletionProvider.Grazie,
        contextStrategy = currentContextStrategy(),
        completionType = completionType,
        languageId = fusLanguageId,
        requestJson = requestJson,
        responseRaw = responseCompletion,
        abExperimentId = fusAbExperimentId,
        abBucketId = fusAbBucketId,
        abHashId = fusAbHashId
      ) to finalCompletion
    }
    else if (completion.isFailure) {
      // Failures end as null, just as empty results do; only the log tells them apart.
      logger.error { completion.exceptionOrNull()!! }
    }

    return null
  }

  /**
   * Returns null when the line prefix or suffix is missing. Otherwise it takes the output of
   * cleanupAiCompletion and strips only the newlines at its ends, so "\n  x\n" becomes "  x". A
   * result that is blank after this, such as "\n \n" becoming " ", gives null.
   */
  private fun postProcess(raw: String, data: BoundedOpenMap<AiCompletionData, Any>): String? {
    val linePrefix = data[AiCompletionData.LinePrefix] ?: return null
    val suffix = data[AiCompletionData.Suffix] ?: return null
    return raw.cleanupAiCompletion(linePrefix, suffix)?.trim('\n')?.takeIf { it.isNotBlank() }
  }
}
