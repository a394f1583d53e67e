// Plain stand-in for the host IDE's AI usage reports (fleet.ai.frontend.api.internal): each call
// prints one `report:` line.
package fleet.ai.frontend.api.internal

import fleet.util.UID

object AiReports {
  enum class AiCompletionAcceptType { Line, Statement, Word }

  enum class AiCompletionDeclineReason { Cancel, UnmatchedTyping, CaretMoved }

  class AiCompletion(private val languageId: String) {
    /**
     * Prints each event as one line here, rather than sending it to the host's usage statistics as
     * the real reports do.
     */
    private fun report(event: String, vararg fields: Pair<String, Any?>) =
      println((listOf("report:", "ai.completion.$event", "language=$languageId") + fields.map { "${it.first}=${it.second}" }).joinToString(" "))

    fun logPromptSent(refId: UID, promptLength: Int) = report("prompt.sent", "refId" to refId, "promptLength" to promptLength)

    fun logResponseStart(refId: UID, responseSize: Long) = report("response.started", "refId" to refId, "responseSize" to responseSize)

    fun logResponseReceived(refId: UID, responseSize: Int, responseLatency: Long) =
      report("response.received", "refId" to refId, "responseSize" to responseSize, "responseLatency" to responseLatency)

    fun logCompletionAccept(sessionId: UID, acceptType: AiCompletionAcceptType) = report("accepted", "sessionId" to sessionId, "type" to acceptType)

    fun logCompletionDecline(sessionId: UID, reason: AiCompletionDeclineReason) = report("declined", "sessionId" to sessionId, "reason" to reason)
  }
}
