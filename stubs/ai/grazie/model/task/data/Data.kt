// Plain stand-in for the AI gateway's streamed task data (ai.grazie.model.task.data).
package ai.grazie.model.task.data

open class TaskStreamData

class TaskStreamText(val content: String) : TaskStreamData()
