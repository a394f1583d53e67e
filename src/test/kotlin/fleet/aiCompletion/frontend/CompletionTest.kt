/*
 * Tests the AI completion frontend mostly end to end: TestHost opens a temporary file, text
 * commands move the caret, type and complete, and the tests check the printed "completion:" or "no
 * completion" lines and the report lines. The other tests call provider internals directly: the
 * task chosen by AiCompletionGrazieTaskProvider.taskID, the parameters from prepareParams, the
 * caret features from collectContext, the cleanupAiCompletion string helper and
 * LineCharacteristics. Settings that a test changes last only until the next TestHost.open, which
 * puts back each provider's registered settings, the availability, the selected provider and the
 * enabled switches.
 */
package fleet.aiCompletion.frontend

import ai.grazie.model.task.library.code.CodeMultiLineCompleteTask
import ai.grazie.model.task.library.code.CodeOneLineCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetAllCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeMultiLineJetKotlinCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLineHclCompleteTask
import ai.grazie.model.task.library.v2.code.completion.CodeOneLinePythonJetCompleteTask
import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.debug.AiCompletionContextSettings
import fleet.aiCompletion.frontend.debug.AiCompletionSettingsEntity
import fleet.aiCompletion.frontend.debug.providerSettings
import fleet.frontend.lang.getSyntaxes
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The third line holds only two spaces, so caretAfter("name)\n  ") puts the caret at offset 56 (26
 * + 28 + 2), on that indented line inside the braces, with "\n}\n" left after it; the suffix test
 * below expects exactly that text.
 */
private const val KOTLIN = "fun greet(name: String) {\n  println(\"Hello, \" + name)\n  \n}\n"

class CompletionTest {
  /**
   * Finds the registered provider entity by its provider's name; first throws if no provider has
   * that name.
   */
  private fun provider(name: String) = byEntityType(AiCompletionProviderEntity::class).first { it.provider.name == name }

  /**
   * Collects the features at the current caret, passing the AST of the document's first syntax, or
   * null where the file type has no syntax, as for .txt.
   */
  private fun TestEditor.context() = collectContext(editor, editor.caretOffset, editor.document.getSyntaxes()?.firstOrNull()?.getActualAst())

  @Test
  fun `completes the caret line from an earlier line that starts the same way`() {
    val kotlin = TestHost.open(KOTLIN)
    // After "pri" is typed on the blank line, the expected text is what follows "pri" in the line
    // above, and the caret is one pair of braces deep.
    val output = kotlin.run(kotlin.caretAfter("name)\n  "), "type pri", "complete")
    assertTrue("completion: ntln(\"Hello, \" + name)" in output, output)
    assertEquals(true, kotlin.context()[AiCompletionData.RightIsWhitespace])
    assertEquals(1, kotlin.context()[AiCompletionData.NestingLevel])
  }

  @Test
  fun `the HCL provider answers HCL with its one-line task, before the provider for all languages`() {
    val hcl = TestHost.open("name = \"x\"\nna\n", "tf")
    val output = hcl.run(hcl.caretAfter("\nna"), "complete")
    assertTrue("completion: me = \"x\"" in output, output)
    // The HCL provider reports no strategy; the jet provider reports one when it serves the same
    // file in the selected-provider test.
    assertTrue(output.reports("ai.completion.funnel").all { "strategy=null" in it }, output)
    assertEquals(CodeOneLineHclCompleteTask, runBlocking { (provider("jet-hcl").provider as AiCompletionGrazieTaskProvider).taskID(hcl.context()) })
  }

  @Test
  fun `no completion inside a comment, an empty file or a token`() {
    // The caret after "\n// say" lies inside the second comment.
    val comment = TestHost.open("// say hello\n// say \n")
    assertTrue("no completion" in comment.run(comment.caretAfter("\n// say"), "complete"))
    assertTrue("no completion" in TestHost.open("").run("complete"))
    val token = TestHost.open("println(1)\nprintln(2)\n")
    // The caret after "\npri" lies inside the identifier println.
    assertTrue("no completion" in token.run(token.caretAfter("\npri"), "complete"))
  }

  @Test
  fun `availability Disabled turns the provider off, Enabled skips its own check`() {
    // Caret 13 is the end of the text (9 + 1 + 3), and completion there gives " a = 1".
    val code = TestHost.open("val a = 1\nval")
    assertTrue("completion:  a = 1" in code.run("caret 13", "complete"))
    // The availability setting stays Disabled until the next TestHost.open puts it back to
    // EnabledConditionally.
    assertTrue("no completion" in code.run("set aiCompletion.jet.availability Disabled", "complete"))
    val comment = TestHost.open("// val a\n// val x")
    // Under EnabledConditionally the provider's own check refuses a caret inside a comment.
    assertTrue("no completion" in comment.run(comment.caretAfter("\n// val"), "complete"))
    // Enabled skips that check, so the comment line completes from "// val a".
    assertTrue("completion:  a" in comment.run("set aiCompletion.jet.availability Enabled", "complete"))
  }

  @Test
  fun `a selected provider is used only where it applies`() {
    val hcl = TestHost.open("name = \"x\"\nna\n", "tf")
    singleton(AiCompletionSettingsEntity::class).selectedProvider = provider("jet")
    assertTrue(hcl.run(hcl.caretAfter("\nna"), "complete").reports("ai.completion.funnel").all { "strategy=prefix-and-suffix" in it })
    val kotlin = TestHost.open(KOTLIN)
    // TestHost.open at the line above clears the selected provider, so the selection has to be
    // made after it; jet-hcl does not apply to Kotlin, and nothing completes.
    singleton(AiCompletionSettingsEntity::class).selectedProvider = provider("jet-hcl")
    assertTrue("no completion" in kotlin.run(kotlin.caretAfter("name)\n  "), "type pri", "complete"))
  }

  @Test
  fun `the task follows the language, the text after the caret and the control model`() {
    val jet = provider("jet").provider as AiCompletionGrazieTaskProvider
    // useControlModel is set after open, because open puts back the registered value.
    fun task(text: String, extension: String, caretAfter: String, controlModel: Boolean = false) = TestHost.open(text, extension).let { e ->
      e.run(e.caretAfter(caretAfter))
      jet.providerSettings!!.useControlModel = controlModel
      runBlocking { jet.taskID(e.context()) }
    }
    // Without the control model the task follows the language, and the caret inside "f(" gives the
    // one-line task instead of the multi-line one.
    assertEquals(CodeMultiLineJetKotlinCompleteTask, task("fun f() {\n}\n", "kt", "{"))
    assertEquals(CodeOneLinePythonJetCompleteTask, task("f(x)\n", "py", "f("))
    assertEquals(CodeMultiLineJetAllCompleteTask, task("a\n", "txt", "a"))
    // With the control model the older, language-neutral tasks are used, still split between
    // one-line and multi-line by the caret.
    assertEquals(CodeMultiLineCompleteTask, task("fun f() {\n}\n", "kt", "{", controlModel = true))
    assertEquals(CodeOneLineCompleteTask, task("f(x)\n", "kt", "f(", controlModel = true))
  }

  @Test
  fun `the strategy decides whether the suffix goes in, within the context timeout`() {
    val kotlin = TestHost.open(KOTLIN)
    kotlin.run(kotlin.caretAfter("name)\n  "))
    val jet = provider("jet").provider as AiCompletionGrazieTaskProvider
    val settings = jet.providerSettings!!
    // The default strategy sends everything after the caret as the suffix.
    assertEquals("\n}\n", runBlocking { jet.prepareParams(kotlin.context()) }!!.values["suffix"]!!.display)
    settings.contextSettings = AiCompletionContextSettings("prefix-only", Duration.INFINITE)
    assertEquals("", runBlocking { jet.prepareParams(kotlin.context()) }!!.values["suffix"]!!.display)
    // A zero context timeout makes prepareParams give null, so no parameters are built at all.
    settings.contextSettings = AiCompletionContextSettings("prefix-only", Duration.ZERO)
    assertNull(runBlocking { jet.prepareParams(kotlin.context()) })
  }

  @Test
  fun `cleanup drops what the editor already holds`() {
    // The typed "pri" is dropped from the front because the prefix already ends with it: "
    // println(x)" minus "  pri" leaves "ntln(x)".
    assertEquals("ntln(x)", "  println(x)".cleanupAiCompletion("  pri", "\n}"))
    // The closing ")" is dropped because the suffix already starts with it.
    assertEquals("foo(1", "foo(1)".cleanupAiCompletion("", ")\nnext"))
    // Trailing spaces and newline are trimmed, while the inner indentation stays.
    assertEquals("a\n  b", "a\n  b  \n".cleanupAiCompletion("x", ""))
    // Nothing is left after ")" is dropped, so the result is null instead of an empty string.
    assertNull(")".cleanupAiCompletion("f(", ")"))
    assertNull("  ".cleanupAiCompletion("", ""))
  }

  @Test
  fun `the caret's syntax features`() {
    val kotlin = TestHost.open("class A {\n  // note\n  fun f() { g( ) }\n}\n")
    kotlin.run(kotlin.caretAfter("g( "))
    var features = kotlin.context()
    assertEquals(true, features[AiCompletionData.RightIsBrace])
    assertEquals(true, features[AiCompletionData.LeftIsWhitespace])
    // The closing brace itself, and the three pairs around it.
    assertEquals(4, features[AiCompletionData.NestingLevel])
    // The line above the caret line is "  // note".
    assertEquals(true, features[AiCompletionData.IsCommentOnLineAbove])
    assertEquals(false, features[AiCompletionData.IsInComment])
    // The caret after "// no" lies inside the comment.
    kotlin.run(kotlin.caretAfter("// no"))
    features = kotlin.context()
    assertEquals(true, features[AiCompletionData.IsInComment])
    assertEquals(false, features[AiCompletionData.IsEdge])
    val python = TestHost.open("def f():\n    if x:\n        y\n", "py")
    python.run(python.caretAfter("        y"))
    // y is enclosed by two indented blocks, def and if, and no brackets count here.
    assertEquals(2, python.context()[AiCompletionData.NestingLevel])
  }

  @Test
  fun `without a language only the whitespace features are set`() {
    val text = TestHost.open(" a\n", "txt")
    // With no syntax for .txt, context() passes a null AST, and the syntax features IsEdge and
    // LanguageId stay unset.
    val features = text.context()
    assertEquals(false, features[AiCompletionData.LeftIsWhitespace])
    assertEquals(true, features[AiCompletionData.RightIsWhitespace])
    assertNull(features[AiCompletionData.IsEdge])
    assertNull(features[AiCompletionData.LanguageId])
  }

  @Test
  fun `the caret line's features`() {
    // Caret 6 splits "  foo( bar" into "  foo(" and " bar"; the nearest non-space characters are
    // '(' and 'b', and the space right after the caret makes isWhiteSpaceAfterCaret true.
    val middle = LineCharacteristics.create("  foo( bar", 6)
    assertEquals(listOf(6, 4), listOf(middle.symbolsInLineBeforeCaret, middle.symbolsInLineAfterCaret))
    assertEquals(listOf(false, true), listOf(middle.isWhiteSpaceBeforeCaret, middle.isWhiteSpaceAfterCaret))
    assertEquals(listOf('(', 'b'), listOf(middle.nonSpaceSymbolBeforeCaret, middle.nonSpaceSymbolAfterCaret))
    // Caret 9 lies beyond the two-character line, so the counts come out as 2 and 0, there is no
    // character after the caret, and the whitespace flag after the caret is false.
    val end = LineCharacteristics.create("x ", 9)
    assertEquals(listOf(2, 0), listOf(end.symbolsInLineBeforeCaret, end.symbolsInLineAfterCaret))
    assertEquals(listOf('x', null), listOf(end.nonSpaceSymbolBeforeCaret, end.nonSpaceSymbolAfterCaret))
    assertEquals(false, end.isWhiteSpaceAfterCaret)
  }
}
