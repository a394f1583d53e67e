package fleet.aiCompletion.frontend

/**
 * Cleans a raw answer against the editor's text: a repeat of the line up to the caret is dropped,
 * and so is an ending that repeats the text right of the caret on its line, which stays in the
 * editor. Trailing whitespace goes. Null rejects an answer that has nothing left to add.
 */
fun String.cleanupAiCompletion(linePrefix: String, suffix: String): String? {
  var completion = if (linePrefix.isNotBlank() && startsWith(linePrefix)) removePrefix(linePrefix) else this
  completion = completion.trimEnd()
  val lineSuffix = suffix.substringBefore('\n').trim()
  if (lineSuffix.isNotEmpty() && completion.endsWith(lineSuffix)) {
    completion = completion.removeSuffix(lineSuffix).trimEnd()
  }
  return completion.takeIf { it.isNotEmpty() }
}
