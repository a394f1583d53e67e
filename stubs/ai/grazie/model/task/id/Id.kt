// Plain stand-in for the AI gateway's task ids (ai.grazie.model.task.id).
package ai.grazie.model.task.id

open class TaskID(val name: String) {
  override fun toString() = name
}
