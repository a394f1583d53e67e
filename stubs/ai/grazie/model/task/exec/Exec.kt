// Plain stand-in for the AI gateway's task calls (ai.grazie.model.task.exec).
package ai.grazie.model.task.exec

import ai.grazie.model.task.id.TaskID
import ai.grazie.utils.attributes.Attributes

/** The named parameters of one task call. */
class TaskParameters(val values: Map<String, Attributes.Value>)

class TaskCall(val id: TaskID, val parameters: TaskParameters)
