/*
 * Checks the usage reports printed as "report: <event> ..." lines: the funnel stages of one
 * completion, then the accepted, declined and ml events after the user acts on it. The details
 * events carry the request and response only while ai.fus.allowed is true. An empty answer, or one
 * that cleanup reduces to nothing, gets an empty report, and a mocked completion prints no report
 * at all. completed() opens a document where completion at caret 13 gives " a = 1".
 */
package fleet.aiCompletion.frontend

import com.jetbrains.rhizomedb.byEntityType
import fleet.aiCompletion.frontend.debug.providerSettings
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ReportsTest {
  private fun completed(): TestEditor = TestHost.open("val a = 1\nval").also { it.run("caret 13") }

  @Test
  fun `a completion reports its funnel, then what the user did with it`() {
    val editor = completed()
    val output = editor.run("complete", "shown")
    // Each stage name is taken from the text between "stage=" and the next space, in the order the
    // reports were printed.
    assertEquals(
      listOf("REQUESTED", "RESPONSE_OK", "RESPONSE_NON_EMPTY", "COMPLETION_NON_EMPTY", "COMPLETION_SHOWN"),
      output.reports("ai.completion.funnel").map { it.substringAfter("stage=").substringBefore(' ') },
    )
    assertTrue(output.reports("ai.completion.funnel").all { "provider=Grazie" in it && "completionType=MultiLine" in it && "abBucketId=null" !in it }, output)
    val accepted = editor.run("accept line")
    assertTrue("type=Line" in accepted.reports("ai.completion.accepted").single(), accepted)
    assertTrue("outcome=Accepted" in accepted.reports("ai.completion.ml").single(), accepted)
    val details = accepted.reports("ai.completion.accepted.details").single()
    // completionLength=6 is the length of " a = 1", and the request holds the prefix as JSON with
    // the newline escaped.
    assertTrue("request={\"prefix\":\"val a = 1\\nval\"" in details && "response= a = 1" in details && "completionLength=6" in details, details)
    val declined = editor.run("decline cancel")
    assertTrue("reason=Cancel" in declined.reports("ai.completion.declined").single(), declined)
    assertTrue("declineReason=Cancel" in declined.reports("ai.completion.declined.details").single(), declined)
  }

  @Test
  fun `without usage reporting allowed the details carry no request or response`() {
    val editor = completed()
    val details = editor.run("set ai.fus.allowed false", "complete", "accept word").reports("ai.completion.accepted.details").single()
    // With usage reporting off, request and response print as null, while the accept type is still
    // reported.
    assertTrue("request=null response=null acceptType=Word" in details, details)
  }

  @Test
  fun `an empty answer, and one that cleans to nothing, are reported as empty`() {
    val none = TestHost.open("val a = 1\nvar")
    val empty = none.run("caret 13", "complete")
    // The answer is empty here, so the funnel stops after RESPONSE_OK and no completion is shown.
    assertEquals(listOf("REQUESTED", "RESPONSE_OK"), empty.reports("ai.completion.funnel").map { it.substringAfter("stage=").substringBefore(' ') })
    assertTrue("response=null" in empty.reports("ai.completion.empty").single(), empty)
    assertTrue("outcome=EmptyResponse" in empty.reports("ai.completion.ml").single(), empty)
    val repeat = TestHost.open("f(x)\nf(x)")
    // Caret 8 lies between "f(x" and ")" (5 + 3); the answer ")" repeats the suffix, so cleanup
    // leaves nothing, which is reported with response=) and shows no completion.
    val cleaned = repeat.run("caret 8", "complete")
    assertTrue("response=)" in cleaned.reports("ai.completion.empty").single(), cleaned)
    assertTrue("no completion" in cleaned)
  }

  @Test
  fun `a mocked completion reports nothing`() {
    val editor = completed()
    // The mocked text stays on jet's settings until the next TestHost.open clears it.
    byEntityType(AiCompletionProviderEntity::class).first { it.provider.name == "jet" }.provider.providerSettings!!.mockedCompletion = "mock"
    val output = editor.run("complete", "shown", "accept line", "decline cancel")
    assertTrue("completion: mock" in output, output)
    assertTrue("report:" !in output, output)
  }
}
