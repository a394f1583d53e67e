// Plain stand-in for the AI gateway's code completion tasks (ai.grazie.model.task.library.v2.code.completion).
package ai.grazie.model.task.library.v2.code.completion

import ai.grazie.model.task.id.TaskID

object CodeOneLineAllCompleteTask : TaskID("v2.code.completion.one-line.all")
object CodeOneLineKotlinCompleteTask : TaskID("v2.code.completion.one-line.kotlin")
object CodeOneLineHclCompleteTask : TaskID("v2.code.completion.one-line.hcl")
object CodeOneLinePythonJetCompleteTask : TaskID("v2.code.completion.one-line.python")
object CodeOneLinePythonLlmCompleteTask : TaskID("v2.code.completion.one-line.python-llm")
object CodeMultiLineAllCompleteTask : TaskID("v2.code.completion.multi-line.all")
object CodeMultiLineJetAllCompleteTask : TaskID("v2.code.completion.multi-line.jet-all")
object CodeMultiLineJetKotlinCompleteTask : TaskID("v2.code.completion.multi-line.kotlin")
object CodeMultiLineJetPythonCompleteTask : TaskID("v2.code.completion.multi-line.python")
