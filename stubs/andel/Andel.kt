// Plain stand-in for the host IDE's text helpers (andel).
package andel

/** The number of spaces and tabs that start the line. */
fun CharSequence.indentOfLine(): Int = takeWhile { it == ' ' || it == '\t' }.length
