/*
 * Tests the ai-completion-context debug view, which lists the calls held in the
 * AiCompletionHistoryViewEntity history map. add() writes entries straight into that map, and
 * entry() builds them with a 3 ms context time and, when a response is given, a 20 ms total. The
 * tests click numbered controls, finding them with control(). Clicking control 1 toggles
 * autoselect, so each test toggles it back in finally to leave autoselect on for the next test.
 */
package fleet.aiCompletion.frontend.debug

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.exec.TaskParameters
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineKotlinCompleteTask
import ai.grazie.utils.attributes.Attributes
import ai.grazie.utils.mpp.time.Duration
import ai.grazie.utils.mpp.time.Timestamp
import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.TestHost
import fleet.aiCompletion.frontend.control
import fleet.aiCompletion.frontend.debug.AiCompletionExecutionMetadata.Call
import fleet.aiCompletion.frontend.debug.AiCompletionExecutionMetadata.State
import fleet.api.FileAddress
import fleet.frontend.clipboard.clipboardText
import java.util.UUID
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class HistoryViewTest {
  private val history get() = singleton<AiCompletionHistoryViewEntity>()
  private val address = FileAddress("/src/A.kt")

  /**
   * Each entry gets a random id, so adding the same call twice gives two rows.
   */
  private fun entry(call: Call, state: State, response: String? = null) =
    AiCompletionExecutionMetadata(UUID.randomUUID(), call, state, AiCompletionExecutionMetadata.Context(Duration.millis(3)), response?.let { AiCompletionExecutionMetadata.Response(Duration.millis(20), it) })

  private fun add(vararg entries: AiCompletionExecutionMetadata) {
    // put returns a new persistent map, which has to be assigned back to the entity.
    entries.forEach { history.history = history.history.put(it.id, it) }
  }

  private val params = TaskParameters(mapOf("prefix" to Attributes.Value("val a"), "language" to Attributes.Value("Kotlin")))
  private val task = Call.Task(Timestamp.now(), address, "Kotlin", "jet", CodeOneLineKotlinCompleteTask, params, "{\"prefix\":\"val a\"}")

  @Test
  fun `the history lists the calls and shows the selected one's details`() {
    val editor = TestHost.open("val a")
    // TestHost.open empties the history, so the view starts with no rows.
    assertTrue("No completion calls" in editor.run("open ai-completion-context"))
    add(
      entry(task, State.COMPLETED, " = 1"),
      entry(Call.LLM(Timestamp.now(), address, "Kotlin", "jet", LLMProfileID("model"), LLMChat(listOf("hi")), "{messages: [\"hi\"]}"), State.FAILED),
      entry(Call.Mocked(Timestamp.now(), address, "Kotlin", "jet"), State.COMPLETED, "mock"),
    )
    var view = editor.run("open ai-completion-context")
    // Rows are numbered from 2 in the order they were added; the ">" marks the newest one, which
    // autoselect picks, and the icons follow the states: checkmark for COMPLETED, error for
    // FAILED.
    assertTrue(Regex("\\[2]   checkmark jet Kotlin A.kt .*\n\\[3]   error jet .*\n\\[4] > checkmark jet ").containsMatchIn(view), view)
    assertTrue("Request wasn't performed" in view && "Response: mock" in view, view)
    try {
      view = editor.run("click 1", "click 2")
      // The 3 ms and 20 ms come from entry().
      assertTrue("COMPLETED, context 3 ms, total 20 ms" in view && "Task: v2.code.completion.one-line.kotlin" in view, view)
      // control() gives the number of the control closest before "prefix: val a"; Copy then puts
      // that parameter's value on the clipboard.
      view = editor.run("click ${view.control("prefix: val a")}", "action Copy")
      assertEquals("val a", clipboardText)
      view = editor.run("click ${view.control("Raw")}")
      // Raw shows the raw JSON text passed as the last argument of Call.Task.
      assertTrue("[x] Raw" in view && view.trimEnd().endsWith("{\"prefix\":\"val a\"}"), view)
      view = editor.run("click 3")
      assertTrue("error FAILED" in view && "Profile: model" in view && "messages: [1]" in view && "  hi" in view, view)
      // Copy Dump copies the LLM call's raw dump text as given to Call.LLM.
      editor.run("action Copy Dump")
      assertEquals("{messages: [\"hi\"]}", clipboardText)
    } finally {
      editor.run("click 1")
    }
  }

  @Test
  fun `autoselect keeps the newest call selected, and the details follow the selected call's state`() {
    val editor = TestHost.open("val a")
    val running = entry(task, State.IN_PROGRESS)
    add(entry(task, State.COMPLETED, "x"), running)
    // The running call is the newest, so it is selected and shows its spinner.
    assertTrue("spinner IN_PROGRESS" in editor.run("open ai-completion-context"))
    try {
      editor.run("click 1")
      // The replacement keeps the same id, so the row stays [3] and only its state changes.
      history.history = history.history.put(running.id, running.copy(state = State.CANCELLED))
      add(entry(task, State.COMPLETED, "y"))
      val view = editor.run("open ai-completion-context")
      // With autoselect off the selection stays on the cancelled call, not on the newer [4].
      assertTrue("[3] > close jet" in view && "[4]   checkmark" in view && "close CANCELLED" in view, view)
    } finally {
      assertTrue("[4] > checkmark" in editor.run("click 1"))
    }
  }

  @Test
  fun `without the licence no call is recorded`() {
    val editor = TestHost.open("val a = 1\nval")
    assertTrue("completion:  a = 1" in editor.run("caret 13", "complete"))
    assertTrue(history.history.isEmpty())
  }
}
