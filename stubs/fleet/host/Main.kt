// The start: a plain stand-in for the host IDE program. It loads the plug-in the way the host
// does, opens FILE in a visible, focused, writable editor, then reads one command a line from
// standard input and prints what comes back.
package fleet.host

import andel.text.Text
import com.jetbrains.rhizomedb.EntityStore
import fleet.ai.frontend.reporting.aiFusAllowedKey
import fleet.aiCompletion.frontend.AiCompletionPlugin
import fleet.api.FileAddress
import fleet.api.workspace.document.LanguageId
import fleet.common.document.DocumentEntity
import fleet.common.document.DocumentFileEntity
import fleet.common.document.EditorEntity
import fleet.common.settings.SettingsKey
import fleet.common.settings.registerSettingsKeys
import fleet.common.settings.registeredSettingsKeys
import fleet.common.settings.updateSettingsKey
import fleet.frontend.actions.findAction
import fleet.frontend.code.inlineCompletion.InlineCompletionEventType
import fleet.frontend.code.inlineCompletion.completeInline
import fleet.frontend.code.inlineCompletion.reportInlineCompletion
import fleet.frontend.editor.EditorLayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.mainWindow
import fleet.frontend.navigation.ViewEntity
import fleet.frontend.navigation.navigate
import fleet.kernel.plugins.loadPlugin
import fleet.navigation.common.api.ViewTypeId
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import noria.NoriaContext
import noria.model.ActionContext
import noria.model.PerformScope
import noria.ui.events.HandlerScope

private val languages = mapOf("kt" to "Kotlin", "py" to "Python", "tf" to "HCL", "hcl" to "HCL", "java" to "Java")

private val events = mapOf(
  "accept line" to InlineCompletionEventType.Accepted.Line,
  "accept statement" to InlineCompletionEventType.Accepted.Statement,
  "accept word" to InlineCompletionEventType.Accepted.Word,
  "decline cancel" to InlineCompletionEventType.Declined.Cancel,
  "decline unmatched" to InlineCompletionEventType.Declined.UnmatchedTyping,
  "decline caret" to InlineCompletionEventType.Declined.CaretMoved,
  "shown" to InlineCompletionEventType.CompletionShown,
)

/** Opens the file in a visible, focused, writable editor; its language comes from the extension. */
fun openEditor(file: File): EditorEntity {
  val language = languages[file.extension]?.let { LanguageId(it) }
  val document = EntityStore.add(DocumentEntity(Text.makeText(file.readText()), DocumentFileEntity(FileAddress(file.absolutePath)), language, writable = true))
  val editor = EntityStore.add(EditorEntity(document, 0L, visible = true, focused = true))
  EntityStore.add(EditorLayoutEntity(editor, userActionTimestamp = null))
  return editor
}

class Host(private val editor: EditorEntity) {
  private val actionContext = ActionContext(mainWindow)
  private var printed: NoriaContext? = null

  /** Runs one command line and prints what comes back. */
  suspend fun run(line: String) {
    val command = line.substringBefore(' ')
    val argument = line.substringAfter(' ', "")
    when {
      command == "caret" -> editor.caretOffset = argument.toLong().coerceIn(0L, editor.document.text.charSequence().length.toLong())
      command == "type" -> {
        val typed = argument.replace("\\n", "\n")
        val text = editor.document.text.charSequence().toString()
        val offset = editor.caretOffset.toInt()
        editor.document.text = Text.makeText(text.substring(0, offset) + typed + text.substring(offset))
        editor.caretOffset += typed.length
      }
      command == "complete" -> completeInline(editor)
      line in events -> reportInlineCompletion(events.getValue(line))
      command == "set" -> set(argument.substringBefore(' '), argument.substringAfter(' '))
      command == "action" -> perform(argument).also { println("performed $argument") }
      command == "open" -> {
        navigate(ViewTypeId<Any?>(argument), Unit, ShowOpts(isTransient = true, window = mainWindow))
        printView()
      }
      command in setOf("click", "input", "choose") -> {
        val control = (printed ?: error("no view is open")).controls.getOrNull(argument.substringBefore(' ').toInt() - 1) ?: error("no control $argument")
        val scope = HandlerScope(actionContext)
        val value = argument.substringAfter(' ', "")
        when (command) {
          "click" -> (control.click ?: error("control can't be clicked"))(scope)
          "input" -> (control.input ?: error("control takes no text"))(scope, value)
          else -> (control.choose ?: error("control has nothing to choose"))(scope, value)
        }
        printView()
      }
      else -> error("unknown command: $line")
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun set(name: String, text: String) {
    val key = registeredSettingsKeys[name] as SettingsKey<Any?>? ?: error("unknown settings key $name")
    val value = when (val default = key.defaultValue) {
      is Boolean -> text.toBooleanStrict()
      is Enum<*> -> default.javaClass.enumConstants.first { it.name == text }
      else -> text
    }
    updateSettingsKey(key, value)
    println("$name = $value")
  }

  private fun perform(name: String) {
    val action = findAction(name)
    if (action != null) action.perform(actionContext)
    else (printed?.actions?.get(name) ?: error("no action $name"))(PerformScope(CoroutineScope(Dispatchers.Unconfined), actionContext))
  }

  private fun printView() {
    val view = mainWindow.shown as? ViewEntity<*> ?: return
    printed = view.render().also { it.lines.forEach(::println) }
  }
}

fun main(args: Array<String>) = runBlocking {
  val file = File(args.singleOrNull() ?: error("usage: FILE"))
  registerSettingsKeys(aiFusAllowedKey)
  loadPlugin(AiCompletionPlugin())
  val host = Host(openEditor(file))
  println("opened ${file.name}, language ${languages[file.extension] ?: "none"}")
  while (true) {
    val line = readlnOrNull()?.trim() ?: break
    if (line == "quit") break
    if (line.isEmpty()) continue
    try {
      host.run(line)
    } catch (e: Exception) {
      println("error: ${e.message}")
    }
  }
}
