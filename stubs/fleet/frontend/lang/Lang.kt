// Plain stand-in for the host IDE's language support (fleet.frontend.lang). A document's syntax
// tree comes from a small tokenizer: whitespace, comments, braces and other tokens are leaves,
// and each matched brace pair is a node around what it encloses.
package fleet.frontend.lang

import fleet.api.workspace.document.LanguageId
import fleet.ast.AST
import fleet.ast.AspectId
import fleet.ast.CommentNodeAspect
import fleet.ast.WhitespaceNodeAspect
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.document.DocumentEntity
import fleet.common.document.languageId
import kotlin.reflect.KClass

interface BraceNodeAspect {
  object Id : AspectId<BraceNodeAspect>
}

/** The aspects of node types that don't carry them themselves; this host has none such. */
class AspectMap<K : Any>(private val klass: KClass<K>) {
  fun get(type: Any?): K? = null
}

fun <K : Any> getAspectMap(id: AspectId<K>, klass: KClass<K>) = AspectMap(klass)

object WhitespaceType : WhitespaceNodeAspect
object CommentType : CommentNodeAspect
object BraceType : BraceNodeAspect
object TokenType
object BlockType
object FileType

class Syntax(private val ast: AST<*>) {
  val actualAstIfReady: AST<*> get() = ast

  fun getActualAst(): AST<*> = ast
}

/** A document with a language has one syntax; one without a language has none. */
fun DocumentEntity.getSyntaxes(): List<Syntax>? = languageId?.let { listOf(Syntax(AST<Any>(parse(text.charSequence().toString(), it)))) }

@get:JvmName("syntaxesProperty")
val DocumentEntity.syntaxes: List<Syntax>? get() = getSyntaxes()

private val open = "([{"
private val close = ")]}"

private fun parse(text: String, language: LanguageId): SyntaxNode {
  val hashComments = language.name == "Python" || language.name == "HCL"
  val leaves = mutableListOf<SyntaxNode>()
  var i = 0
  while (i < text.length) {
    val start = i
    val c = text[i]
    val type: Any = when {
      c.isWhitespace() -> { while (i < text.length && text[i].isWhitespace()) i++; WhitespaceType }
      text.startsWith("//", i) || (hashComments && c == '#') -> { while (i < text.length && text[i] != '\n') i++; CommentType }
      text.startsWith("/*", i) -> { i = text.indexOf("*/", i + 2).let { if (it < 0) text.length else it + 2 }; CommentType }
      c in open || c in close -> { i++; BraceType }
      else -> { while (i < text.length && !text[i].isWhitespace() && text[i] !in open && text[i] !in close && !text.startsWith("//", i) && !text.startsWith("/*", i)) i++; TokenType }
    }
    leaves.add(SyntaxNode(type, start.toLong(), i.toLong()))
  }
  // Each closing brace that matches the innermost open one folds the leaves between them into a node.
  val stack = mutableListOf(mutableListOf<SyntaxNode>())
  for (leaf in leaves) {
    val c = if (leaf.type == BraceType) text[leaf.startOffset.toInt()] else ' '
    when {
      c in open -> stack.add(mutableListOf(leaf))
      c in close && stack.size > 1 && open.indexOf(text[stack.last().first().startOffset.toInt()]) == close.indexOf(c) -> {
        val nodes = stack.removeLast().apply { add(leaf) }
        stack.last().add(SyntaxNode(BlockType, nodes.first().startOffset, leaf.endOffset, nodes))
      }
      else -> stack.last().add(leaf)
    }
  }
  while (stack.size > 1) stack.removeLast().let { stack.last().addAll(it) }
  return SyntaxNode(FileType, 0, text.length.toLong(), stack.single())
}
