package fleet.aiCompletion.frontend.debug

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.exec.TaskParameters
import ai.grazie.model.task.id.TaskID
import ai.grazie.utils.mpp.time.Duration
import ai.grazie.utils.mpp.time.Timestamp
import fleet.api.FileAddress
import java.util.UUID

/**
 * One completion call as the history view shows it: what was called, its state, how long the
 * context took, and the response once there is one.
 */
data class AiCompletionExecutionMetadata(val id: UUID, val call: Call, val state: State, val context: Context, val response: Response? = null) {
  sealed class Call {
    abstract val timestamp: Timestamp
    abstract val address: FileAddress
    abstract val languageId: String
    abstract val completionProviderName: String

    data class Task(
      override val timestamp: Timestamp, override val address: FileAddress, override val languageId: String, override val completionProviderName: String,
      val taskId: TaskID, val params: TaskParameters, val paramsJson: String,
    ) : Call()

    data class LLM(
      override val timestamp: Timestamp, override val address: FileAddress, override val languageId: String, override val completionProviderName: String,
      val profile: LLMProfileID, val chat: LLMChat, val chatJson: String,
    ) : Call()

    /** A mocked response: no request was made. */
    data class Mocked(
      override val timestamp: Timestamp, override val address: FileAddress, override val languageId: String, override val completionProviderName: String,
    ) : Call()
  }

  enum class State { IN_PROGRESS, COMPLETED, CANCELLED, FAILED }

  /** The time it took to build the request's parameters. */
  data class Context(val paramsTime: Duration)

  /** The time the whole call took, and the completion it gave. */
  data class Response(val duration: Duration, val completion: String)
}

/** The request that was sent, or null for a mocked call. */
fun getRequestOrNull(call: AiCompletionExecutionMetadata.Call): String? = when (call) {
  is AiCompletionExecutionMetadata.Call.Task -> call.paramsJson
  is AiCompletionExecutionMetadata.Call.LLM -> call.chatJson
  is AiCompletionExecutionMetadata.Call.Mocked -> null
}
