// Plain stand-in for the AI gateway's older code completion tasks (ai.grazie.model.task.library.code).
package ai.grazie.model.task.library.code

import ai.grazie.model.task.id.TaskID

object CodeOneLineCompleteTask : TaskID("code.complete.one-line")
object CodeMultiLineCompleteTask : TaskID("code.complete.multi-line")
