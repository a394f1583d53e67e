// Plain stand-in for the AI gateway's helpers (ai.grazie.utils).
package ai.grazie.utils

/** Joins the text of streamed chunks. */
fun <T> List<T>.text(content: (T) -> String): String = joinToString("") { content(it) }
