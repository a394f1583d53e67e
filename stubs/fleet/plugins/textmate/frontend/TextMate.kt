// Plain stand-in for the host IDE's TextMate token types (fleet.plugins.textmate.frontend).
package fleet.plugins.textmate.frontend

sealed class TMElementType {
  object OriginalComment : TMElementType()

  object MimickingComment : TMElementType()

  class Regular(val scope: Scope) : TMElementType()

  class Scope(val scopeName: String?, val parent: Scope?)
}
