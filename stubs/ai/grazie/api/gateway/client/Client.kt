// Plain stand-in for the AI gateway client (ai.grazie.api.gateway.client). The service behind it,
// a large model, can't be had here: the answer is computed in process from the call's own
// parameters by one rule. The caret line (the prefix's last line) is finished from the closest
// earlier line of the prefix that starts the same way; where none does, the answer is empty.
package ai.grazie.api.gateway.client

import ai.grazie.model.task.data.TaskStreamData
import ai.grazie.model.task.data.TaskStreamText
import ai.grazie.model.task.exec.TaskCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

class SuspendableAPIGatewayClient {
  fun tasksWithStreamData() = TaskStreamClient()
}

class TaskStreamClient {
  /** Streams the answer in chunks of up to eight characters. */
  suspend fun execute(call: TaskCall): Flow<TaskStreamData> {
    val lines = call.parameters.values["prefix"]?.display.orEmpty().split('\n')
    val caretLine = lines.last().trimStart()
    val answer = if (caretLine.isBlank()) "" else lines.dropLast(1).asReversed().map { it.trimStart() }
      .firstOrNull { it.length > caretLine.length && it.startsWith(caretLine) }?.substring(caretLine.length).orEmpty()
    return answer.chunked(8).map { TaskStreamText(it) }.asFlow()
  }
}
