// Plain stand-in for the host IDE's syntax trees (fleet.ast).
package fleet.ast

import fleet.com.jetbrains.lang.syntax.SyntaxNode

class AST<T>(private val root: SyntaxNode) {
  fun root(): SyntaxNode = root
}

/** Names one aspect that node types may carry. */
interface AspectId<T>

interface CommentNodeAspect {
  companion object : AspectId<CommentNodeAspect>
}

interface WhitespaceNodeAspect {
  object Id : AspectId<WhitespaceNodeAspect>
}
