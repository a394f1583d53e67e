// Plain stand-in for the AI gateway's JSON helper (ai.grazie.utils.json).
package ai.grazie.utils.json

import ai.grazie.model.task.exec.TaskParameters
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class JSON {
  companion object Default {
    /** The parameters as a JSON object of their display texts. */
    fun string(params: TaskParameters): String = JsonObject(params.values.mapValues { JsonPrimitive(it.value.display) }).toString()
  }
}
