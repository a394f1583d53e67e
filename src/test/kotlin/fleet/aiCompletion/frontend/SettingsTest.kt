/*
 * Checks that the ToggleAiCompletion action and the aiCompletion.enabled setting switch completion
 * off and on for the same editor, and that turning it off for one document's settings leaves a
 * newly opened document completing.
 */
package fleet.aiCompletion.frontend

import fleet.common.settings.updateSettingsKey
import kotlin.test.Test
import kotlin.test.assertTrue

class SettingsTest {
  @Test
  fun `the toggle action and the setting turn completion off and on`() {
    val editor = TestHost.open("val a = 1\nval")
    editor.run("caret 13")
    // Each toggle flips the current state, so two runs get back to completing.
    assertTrue("no completion" in editor.run("action ToggleAiCompletion", "complete"))
    assertTrue("completion:  a = 1" in editor.run("action ToggleAiCompletion", "complete"))
    assertTrue("no completion" in editor.run("set aiCompletion.enabled false", "complete"))
    assertTrue("completion:  a = 1" in editor.run("set aiCompletion.enabled true", "complete"))
  }

  @Test
  fun `the setting is read for each document`() {
    val off = TestHost.open("val a = 1\nval")
    // The value is written for this document only, so the second document opened below still
    // completes.
    updateSettingsKey(isAiCompletionEnabled, false, off.editor.document)
    assertTrue("no completion" in off.run("caret 13", "complete"))
    val on = TestHost.open("val a = 1\nval")
    assertTrue("completion:  a = 1" in on.run("caret 13", "complete"))
  }
}
