package fleet.aiCompletion.frontend

import fleet.common.logVararg
import fleet.dock.connectors.fus.EventField
import fleet.dock.connectors.fus.EventId
import fleet.dock.connectors.fus.FieldValue
import fleet.dock.connectors.fus.registerEvents
import fleet.kernel.plugins.ContributionScope

/**
 * Reports the features of the caret's context together with what became of the completion.
 */
object MLCompletionReports {
  enum class CompletionOutcome { EmptyResponse, Accepted, Declined }

  internal val mlDataEvent = EventId("ai.completion.ml")
  private val outcomeField = EventField<CompletionOutcome>("outcome")
  private val contextField = EventField<AICompletionContext>("context")

  fun reportMLData(outcome: CompletionOutcome, provider: AiCompletionReports.CompletionProvider, context: AICompletionContext) = logVararg(
    mlDataEvent,
    FieldValue(outcomeField, outcome),
    FieldValue(AiCompletionReports.providerField, provider),
    FieldValue(contextField, context),
  )
}

/** Registers the ML event with the host's usage statistics. */
fun ContributionScope.registerMLCompletionEvents() = registerEvents(MLCompletionReports.mlDataEvent)
