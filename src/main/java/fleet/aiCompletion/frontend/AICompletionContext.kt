package fleet.aiCompletion.frontend

/**
 * The features of the caret's context that ML reports carry with the completion's outcome.
 */
data class AICompletionContext(
  val projectLanguage: String,
  val symbolsInLine: Int,
  val symbolsLineCaretOffset: Long,
  val symbolsInLineBeforeCaret: Int,
  val symbolsInLineAfterCaret: Int,
  val isWhiteSpaceBeforeCaret: Boolean,
  val isWhiteSpaceAfterCaret: Boolean,
  val nonSpaceSymbolBeforeCaret: Char?,
  val nonSpaceSymbolAfterCaret: Char?,
  val symbolsInPreviousLine: Long,
  val symbolsInPreviousLineFull: Long?,
  val symbolsInNextLine: Long,
  val symbolsInNextLineFull: Long?,
  val resourceName: String?,
  val linesInFile: Int,
)

/**
 * The features of the caret's line: how many characters stand on each side of the caret, whether
 * the character next to it is whitespace, and the closest non-whitespace character on each side.
 */
class LineCharacteristics(
  val symbolsInLineBeforeCaret: Int,
  val symbolsInLineAfterCaret: Int,
  val isWhiteSpaceBeforeCaret: Boolean,
  val isWhiteSpaceAfterCaret: Boolean,
  val nonSpaceSymbolBeforeCaret: Char?,
  val nonSpaceSymbolAfterCaret: Char?,
) {
  companion object {
    /**
     * A caret outside the line is moved to its nearest end; at an end the missing neighbour is
     * not whitespace.
     */
    fun create(lineText: String, caretOffsetInLine: Int): LineCharacteristics {
      val caret = caretOffsetInLine.coerceIn(0, lineText.length)
      val before = lineText.substring(0, caret)
      val after = lineText.substring(caret)
      return LineCharacteristics(
        symbolsInLineBeforeCaret = before.length,
        symbolsInLineAfterCaret = after.length,
        isWhiteSpaceBeforeCaret = before.lastOrNull()?.isWhitespace() ?: false,
        isWhiteSpaceAfterCaret = after.firstOrNull()?.isWhitespace() ?: false,
        nonSpaceSymbolBeforeCaret = before.lastOrNull { !it.isWhitespace() },
        nonSpaceSymbolAfterCaret = after.firstOrNull { !it.isWhitespace() },
      )
    }
  }
}
