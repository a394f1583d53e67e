/*
 * Tests the ai-completion-invocation debug view: its provider chooser narrows the view to one
 * provider, whose applicability, trigger button, control model switch, context timeout, strategy
 * and mocked response are then tested. The view writes into jet's provider settings, which
 * jetSettings looks up afresh on each read, and TestHost.open puts them back before each test.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.byEntityType
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.aiCompletion.frontend.TestHost
import fleet.aiCompletion.frontend.control
import fleet.aiCompletion.frontend.reports
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class InvocationViewTest {
  private val jetSettings get() = byEntityType(AiCompletionProviderEntity::class).first { it.provider.name == "jet" }.provider.providerSettings!!

  @Test
  fun `the view picks the provider, triggers completion and opens the history`() {
    val hcl = TestHost.open("name = \"x\"\nna\n", "tf")
    hcl.run(hcl.caretAfter("\nna"))
    val view = hcl.run("open ai-completion-invocation")
    // With all providers shown, the HCL provider applies to a .tf file.
    assertTrue("<all providers> v {<all providers> | jet | jet-hcl}" in view && "jet-hcl\nApplicability\nIs applicable: true" in view, view)
    val chosen = hcl.run("choose ${view.control("<all providers> v")} jet")
    assertTrue("jet-hcl\n" !in chosen && "jet\nApplicability" in chosen, chosen)
    val triggered = hcl.run("click ${chosen.control("Trigger completion")}")
    assertTrue("completion: me = \"x\"" in triggered, triggered)
    // Forcing jet on an HCL file gives its prefix-and-suffix strategy, where the HCL provider
    // reports none.
    assertTrue(triggered.reports("ai.completion.funnel").all { "strategy=prefix-and-suffix" in it }, triggered)
    // openInTab opens the call history with autoselect on.
    assertTrue("[x] Autoselect" in hcl.run("click ${chosen.control("openInTab")}"))
  }

  @Test
  fun `applicability follows the caret and the local check`() {
    val kotlin = TestHost.open("// note\n")
    val view = kotlin.run(kotlin.caretAfter("// no"), "open ai-completion-invocation")
    // The caret after "// no" lies inside a comment, so the provider's check says no.
    assertTrue("Is applicable: false" in view, view)
    assertTrue("Is applicable: true" in kotlin.run("click ${view.control("Check for applicability locally")}"))
    // The left side is evaluated before the click, so this checks that the control model was off
    // before the click and shows as on after it.
    assertTrue(jetSettings.useControlModel == false && "[x] Use control model" in kotlin.run("click ${view.control("Use control model")}"))
  }

  @Test
  fun `the timeout takes only a non-negative integer, and the strategy shows in the reports`() {
    val kotlin = TestHost.open("val a = 1\nval")
    val view = kotlin.run("caret 13", "open ai-completion-invocation")
    val timeout = view.control("Context timeout (ms)")
    // Text that is not a number is refused, and the timeout keeps its registered 500 ms.
    assertTrue("[abc] ! Should be a non-negative integer" in kotlin.run("input $timeout abc"))
    assertEquals(500.milliseconds, jetSettings.contextSettings!!.contextTimeout)
    assertTrue("[250]\n" in kotlin.run("input $timeout 250"))
    assertEquals(250.milliseconds, jetSettings.contextSettings!!.contextTimeout)
    // The chosen strategy is applied to the next completion and shows in its funnel reports.
    kotlin.run("choose ${view.control("Current strategy")} prefix-only")
    assertTrue(kotlin.run("complete").reports("ai.completion.funnel").all { "strategy=prefix-only" in it })
  }

  @Test
  fun `a mocked response is what completion gives, and it can't be emptied`() {
    val kotlin = TestHost.open("val a = 1\nval")
    val view = kotlin.run("caret 13", "open ai-completion-invocation", "click 8")
    val input = view.control("[mocked_completion_response]")
    assertTrue("completion: hello" in kotlin.run("input $input hello", "complete"))
    // An empty input is refused, and the mocked text stays "hello".
    assertTrue("[] ! Should be non-empty" in kotlin.run("input $input "))
    assertEquals("hello", jetSettings.mockedCompletion)
    // Clicking Mock response turns mocking off and sets the mocked text to null.
    kotlin.run("click ${view.control("Mock response")}")
    assertEquals(null, jetSettings.mockedCompletion)
  }
}
