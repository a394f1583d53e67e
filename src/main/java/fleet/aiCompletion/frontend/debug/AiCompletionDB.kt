/*
 * Keeps a debug history of AI completion calls, keyed by UUID, in a singleton history-view entity,
 * and only when both internal mode and the license check pass. Both public start overloads wrap
 * their inputs in a Call variant, stamp the current time and pass it to one private helper. That
 * helper stores an IN_PROGRESS entry and returns its id. The id must later be passed to
 * logCompletionExecutionMetadataEnd, which rewrites that entry with its final state and response.
 * Mocked completions skip that pairing and are stored as COMPLETED at once.
 */
package fleet.aiCompletion.frontend.debug

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.exec.TaskParameters
import ai.grazie.model.task.id.TaskID
import ai.grazie.utils.mpp.time.Duration
import ai.grazie.utils.mpp.time.Timestamp

import com.jetbrains.rhizomedb.singletonOrNull

import fleet.aiCompletion.frontend.debug.AiCompletionExecutionMetadata.State.*
import fleet.aiCompletion.frontend.isJetBrainsLicense
import fleet.api.FileAddress
import fleet.common.isInternalMode
import fleet.kernel.change
import fleet.kernel.kernel

import java.util.UUID
import java.util.concurrent.CancellationException

suspend fun logCompletionExecutionMetadataStart(languageId: String, completionProviderName: String, taskId: TaskID, params: TaskParameters, address: FileAddress, paramsJson: String, paramsTime: Int): UUID? =
  logCompletionExecutionMetadataStart(AiCompletionExecutionMetadata.Call.Task(Timestamp.now(), address, languageId, completionProviderName, taskId, params, paramsJson), paramsTime)

suspend fun logCompletionExecutionMetadataStart(languageId: String, completionProviderName: String, profile: LLMProfileID, chat: LLMChat, address: FileAddress, chatJson: String, paramsTime: Int): UUID? =
  logCompletionExecutionMetadataStart(AiCompletionExecutionMetadata.Call.LLM(Timestamp.now(), address, languageId, completionProviderName, profile, chat, chatJson), paramsTime)

/**
 * Returns a fresh id whenever the gate passes, even if no history entity exists and nothing is
 * stored; returns null when gated off.
 */
private suspend fun logCompletionExecutionMetadataStart(call: AiCompletionExecutionMetadata.Call, paramsTime: Int) =
  if (isInternalMode() && isJetBrainsLicense()) {
    val id = UUID.randomUUID()
    val metadata = AiCompletionExecutionMetadata(id, call, IN_PROGRESS, AiCompletionExecutionMetadata.Context(Duration.millis(paramsTime)))
    change {
      // put yields the updated map, which is assigned back to the entity's history field.
      singletonOrNull<AiCompletionHistoryViewEntity>()?.let { it.history = it.history.put(id, metadata) }
    }
    id
  } else {
    null
  }

/**
 * Ids missing from the history, such as those from a start with no entity, are ignored.
 */
suspend fun logCompletionExecutionMetadataEnd(id: UUID, result: Result<String>, duration: Duration) {
  if (isInternalMode() && isJetBrainsLicense()) {
    kernel().changeAsync {
      singletonOrNull<AiCompletionHistoryViewEntity>()?.let {
        it.history[id]?.let { metadata ->
          val state = when {
            result.isSuccess -> COMPLETED
            result.exceptionOrNull() is CancellationException -> CANCELLED
            else -> FAILED
          }
          // Only success carries a response, so CANCELLED and FAILED entries keep a null response.
          val response = result.getOrNull()?.let { AiCompletionExecutionMetadata.Response(duration, it) }
          val updatedMetadata = metadata.copy(state = state, response = response)
          it.history = it.history.put(id, updatedMetadata)
        }
      }
    }
  }
}

/**
 * Both durations are zero because no call is actually made.
 */
suspend fun logMockedCompletionExecutionMetadata(languageId: String, completionProviderName: String, address: FileAddress, mockedResponse: String) {
  if (isInternalMode() && isJetBrainsLicense()) {
    val id = UUID.randomUUID()
    val metadata = AiCompletionExecutionMetadata(
      id = id,
      call = AiCompletionExecutionMetadata.Call.Mocked(Timestamp.now(), address, languageId, completionProviderName),
      state = COMPLETED,
      context = AiCompletionExecutionMetadata.Context(Duration.ZERO),
      response = AiCompletionExecutionMetadata.Response(Duration.ZERO, mockedResponse)
    )
    change {
      singletonOrNull<AiCompletionHistoryViewEntity>()?.let { it.history = it.history.put(id, metadata) }
    }
  }
}
