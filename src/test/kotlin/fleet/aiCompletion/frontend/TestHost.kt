package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singleton
import fleet.ai.frontend.reporting.aiFusAllowedKey
import fleet.aiCompletion.frontend.debug.AiCompletionHistoryViewEntity
import fleet.aiCompletion.frontend.debug.AiCompletionProviderSettingsEntity
import fleet.aiCompletion.frontend.debug.AiCompletionSettingsEntity
import fleet.common.document.EditorEntity
import fleet.common.settings.registerSettingsKeys
import fleet.common.settings.updateSettingsKey
import fleet.frontend.code.inlineCompletion.lastInlineCompletion
import fleet.host.Host
import fleet.host.openEditor
import fleet.kernel.plugins.loadPlugin
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.runBlocking

/** The plug-in, loaded once into the stand-in host as the start loads it, and the files it edits. */
object TestHost {
  private val settings by lazy {
    registerSettingsKeys(aiFusAllowedKey)
    loadPlugin(AiCompletionPlugin())
    // What registration gave each provider, to start every test from.
    byEntityType(AiCompletionProviderSettingsEntity::class).associateWith { it.useControlModel to it.contextSettings }
  }

  /** Opens the text in the only visible, focused editor, with the plug-in's state as loaded. */
  fun open(text: String, extension: String = "kt"): TestEditor {
    settings.forEach { (entity, initial) ->
      entity.checkApplicability = true
      entity.mockedCompletion = null
      entity.useControlModel = initial.first
      entity.contextSettings = initial.second
      updateSettingsKey(availabilitySetting(entity.completionProvider.provider.name), AiCompletionProviderAvailability.EnabledConditionally)
    }
    singleton(AiCompletionSettingsEntity::class).selectedProvider = null
    singleton<AiCompletionHistoryViewEntity>().history = persistentMapOf()
    updateSettingsKey(isAiCompletionEnabled, true)
    updateSettingsKey(aiFusAllowedKey, true)
    lastInlineCompletion = null
    byEntityType(EditorEntity::class).forEach { it.visible = false; it.focused = false }
    val file = File.createTempFile("test", ".$extension").apply { deleteOnExit(); writeText(text) }
    return TestEditor(openEditor(file))
  }
}

class TestEditor(val editor: EditorEntity) {
  private val host = Host(editor)

  /** Runs commands as the start reads them and returns what they print. */
  fun run(vararg commands: String): String {
    val out = ByteArrayOutputStream()
    val stdout = System.out
    System.setOut(PrintStream(out, true))
    try {
      runBlocking { commands.forEach { host.run(it) } }
    } finally {
      System.setOut(stdout)
    }
    return out.toString()
  }

  /** Moves the caret to just after the first occurrence of the text. */
  fun caretAfter(text: String) = "caret ${editor.document.text.charSequence().indexOf(text) + text.length}"
}

/** The report lines of one event, in order. */
fun String.reports(event: String) = lines().filter { it.startsWith("report: $event ") }

/** The number of the control that the label names: the closest one before it on its line, else the first after. */
fun String.control(label: String): String {
  val line = lines().last { label in it }
  val numbers = Regex("""\[(\d+)]""").findAll(line).toList()
  return (numbers.lastOrNull { it.range.first < line.indexOf(label) } ?: numbers.first()).groupValues[1]
}
