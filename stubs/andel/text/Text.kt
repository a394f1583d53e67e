// Plain stand-in for the host IDE's text model (andel.text): an immutable string with lines.
package andel.text

class Text private constructor(private val string: String) {
  /** Start offsets of the lines; a line ends before its '\n'. */
  private val lineStarts: List<Int> = listOf(0) + string.indices.filter { string[it] == '\n' }.map { it + 1 }

  fun charSequence(): CharSequence = string

  fun charSequence(from: Long, to: Long): CharSequence = string.substring(from.toInt(), to.toInt())

  fun linesCount(): Int = lineStarts.size

  fun lineAtCharOffset(offset: Long): TextLine = line(lineOf(offset.toInt()))

  fun view(): TextView = TextView(this)

  internal fun lineOf(offset: Int): Int = lineStarts.indexOfLast { it <= offset }.coerceAtLeast(0)

  internal fun lineStart(line: Int): Int = lineStarts[line]

  internal fun lineEnd(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else string.length

  internal fun line(line: Int) = TextLine(this, line)

  internal fun substring(from: Int, to: Int) = string.substring(from, to)

  companion object {
    fun makeText(text: String) = Text(text)
  }
}

class TextRange(val start: Long, val end: Long)

class TextLine internal constructor(private val text: Text, val lineNumber: Int) {
  val fromChar: Long get() = text.lineStart(lineNumber).toLong()
  val range: TextRange get() = TextRange(fromChar, text.lineEnd(lineNumber).toLong())

  fun prev(): TextLine? = if (lineNumber > 0) text.line(lineNumber - 1) else null

  fun asCharSequence(): CharSequence = toString()

  override fun toString() = text.substring(text.lineStart(lineNumber), text.lineEnd(lineNumber))
}

class TextView internal constructor(internal val text: Text) {
  val lineCount: Int get() = text.linesCount()

  fun lineAt(offset: Int): Int = text.lineOf(offset)

  fun lineStartOffset(line: Int): Int = text.lineStart(line)

  fun string(from: Int, to: Int): String = text.substring(from, to)
}

fun TextView.lineEndOffset(line: Int): Int = text.lineEnd(line)

fun getLine(line: Int): Int = line
