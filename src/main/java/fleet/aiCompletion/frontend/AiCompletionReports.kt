/*
 * Logs usage-statistics events for AI completions: one funnel event for each stage a request
 * reaches, and, for a shown completion, a detailed accepted or declined event paired with an ML
 * event. logCompletionAccepted and logCompletionDeclined differ only in the outcome, the event id
 * and the reaction field, and both pass through logCompletionOutcome. The event ids and fields
 * declared in the object are shared by these loggers and by registerCompletionEvents, which
 * registers four of the events; the ML event is registered through MLCompletionReports.
 */
package fleet.aiCompletion.frontend

import fleet.ai.frontend.api.internal.AiReports
import fleet.ai.frontend.reporting.AiPromptReports
import fleet.common.logVararg
import fleet.dock.connectors.fus.EventField
import fleet.dock.connectors.fus.EventId
import fleet.dock.connectors.fus.FieldValue
import fleet.dock.connectors.fus.registerEvents
import fleet.frontend.actions.ActionsReports
import fleet.kernel.plugins.ContributionScope

/**
 * Usage reports of completions: the funnel of each request, empty answers, and what the user did
 * with a shown completion.
 */
object AiCompletionReports {
  /**
   * Grazie is the one provider value the enum offers, so every report built from it carries that
   * provider.
   */
  enum class CompletionProvider { Grazie }

  enum class CompletionType { MultiLine, SingleLine, NotSpecified }

  /**
   * logCompletionStage logs each stage as its own event, so comparing counts per stage shows how
   * far requests get, from the request to a completion that was shown.
   */
  enum class CompletionFunnelStage { REQUESTED, RESPONSE_OK, RESPONSE_NON_EMPTY, COMPLETION_NON_EMPTY, COMPLETION_SHOWN }

  /**
   * What was asked and answered for one shown completion. responseId is the context the request
   * was made in.
   */
  data class UserRequestData(
    val responseId: AICompletionContext,
    val completionProvider: CompletionProvider,
    val contextStrategy: String?,
    val completionType: CompletionType,
    val languageId: String,
    val requestJson: String?,
    val responseRaw: String?,
    val abExperimentId: Int?,
    val abBucketId: Int?,
    val abHashId: Int?,
  )

  /**
   * Public rather than internal because MLCompletionReports puts this same field on its ML event,
   * so both events carry the provider under one field.
   */
  val providerField = EventField<CompletionProvider>("provider")
  /**
   * Nullable, like the three A/B fields below, so requests without a context strategy or without
   * A/B tags can still be logged.
   */
  internal val strategyField = EventField<String?>("strategy")
  internal val completionTypeField = EventField<CompletionType>("completionType")
  internal val stageField = EventField<CompletionFunnelStage>("stage")
  internal val abExperimentIdField = EventField<Int?>("abExperimentId")
  internal val abBucketIdField = EventField<Int?>("abBucketId")
  internal val abHashIdField = EventField<Int?>("abHashId")
  internal val acceptTypeField = EventField<AiReports.AiCompletionAcceptType>("acceptType")
  internal val declineReasonField = EventField<AiReports.AiCompletionDeclineReason>("declineReason")
  internal val completionLengthField = EventField<Int>("completionLength")

  val emptyCompletionEvent = EventId("ai.completion.empty")
  internal val stageEvent = EventId("ai.completion.funnel")
  internal val acceptedEvent = EventId("ai.completion.accepted.details")
  internal val declinedEvent = EventId("ai.completion.declined.details")

  /** Logs that a request reached one stage of the funnel. */
  fun logCompletionStage(
    provider: CompletionProvider,
    contextStrategy: String?,
    completionType: CompletionType,
    languageId: String,
    stage: CompletionFunnelStage,
    abExperimentId: Int?,
    abBucketId: Int?,
    abHashId: Int?,
  ) = logVararg(
    stageEvent,
    FieldValue(stageField, stage),
    FieldValue(providerField, provider),
    FieldValue(strategyField, contextStrategy),
    FieldValue(completionTypeField, completionType),
    FieldValue(ActionsReports.FieldsDescriptor.languageIdField, languageId),
    FieldValue(abExperimentIdField, abExperimentId),
    FieldValue(abBucketIdField, abBucketId),
    FieldValue(abHashIdField, abHashId),
  )
}

/** The detailed report of an accepted completion, and its ML outcome. */
fun logCompletionAccepted(userRequestData: AiCompletionReports.UserRequestData, completion: String, acceptType: AiReports.AiCompletionAcceptType) =
  logCompletionOutcome(
    MLCompletionReports.CompletionOutcome.Accepted, AiCompletionReports.acceptedEvent, userRequestData, completion,
    FieldValue(AiCompletionReports.acceptTypeField, acceptType),
  )

/** The detailed report of a declined completion, and its ML outcome. */
fun logCompletionDeclined(userRequestData: AiCompletionReports.UserRequestData, completion: String, declineReason: AiReports.AiCompletionDeclineReason) =
  logCompletionOutcome(
    MLCompletionReports.CompletionOutcome.Declined, AiCompletionReports.declinedEvent, userRequestData, completion,
    FieldValue(AiCompletionReports.declineReasonField, declineReason),
  )

/**
 * Every outcome report carries the same request fields; reaction is the one varying field, either
 * the accept type or the decline reason. Only the completion's length is logged, never its text.
 */
private fun logCompletionOutcome(
  outcome: MLCompletionReports.CompletionOutcome,
  event: EventId,
  data: AiCompletionReports.UserRequestData,
  completion: String,
  reaction: FieldValue<*>,
) {
  // The ML report goes first and carries data.responseId, which holds the AICompletionContext the
  // request was made in rather than an identifier.
  MLCompletionReports.reportMLData(outcome, data.completionProvider, data.responseId)
  // The raw request JSON and the raw response ride along as AiPromptReports fields and may be
  // null, as UserRequestData allows.
  logVararg(
    event,
    FieldValue(AiCompletionReports.providerField, data.completionProvider),
    FieldValue(AiCompletionReports.strategyField, data.contextStrategy),
    FieldValue(AiCompletionReports.completionTypeField, data.completionType),
    FieldValue(ActionsReports.FieldsDescriptor.languageIdField, data.languageId),
    FieldValue(AiCompletionReports.abExperimentIdField, data.abExperimentId),
    FieldValue(AiCompletionReports.abBucketIdField, data.abBucketId),
    FieldValue(AiCompletionReports.abHashIdField, data.abHashId),
    FieldValue(AiPromptReports.requestField, data.requestJson),
    FieldValue(AiPromptReports.responseField, data.responseRaw),
    reaction,
    FieldValue(AiCompletionReports.completionLengthField, completion.length),
  )
}

/** Registers the completion events with the host's usage statistics. */
fun ContributionScope.registerCompletionEvents() = registerEvents(
  AiCompletionReports.emptyCompletionEvent, AiCompletionReports.stageEvent, AiCompletionReports.acceptedEvent, AiCompletionReports.declinedEvent,
)
