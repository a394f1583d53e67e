// Plain stand-in for the host IDE's syntax nodes (fleet.com.jetbrains.lang.syntax).
package fleet.com.jetbrains.lang.syntax

/** A node of a syntax tree over [startOffset, endOffset); a leaf has no children. */
class SyntaxNode(val type: Any, val startOffset: Long, val endOffset: Long, val children: List<SyntaxNode> = emptyList()) {
  var parent: SyntaxNode? = null
    private set

  init {
    children.forEach { it.parent = this }
  }
}

fun SyntaxNode.ancestors(includingSelf: Boolean): Sequence<SyntaxNode> =
  generateSequence(if (includingSelf) this else parent) { it.parent }

fun SyntaxNode.firstLeaf(): SyntaxNode? = if (children.isEmpty()) this else children.first().firstLeaf()

fun SyntaxNode.lastLeaf(): SyntaxNode? = if (children.isEmpty()) this else children.last().lastLeaf()

/** The leaf that holds the character at this offset, or null past the end. */
fun SyntaxNode.leafByOffset(offset: Long): SyntaxNode? =
  if (children.isEmpty()) takeIf { offset in startOffset until endOffset }
  else children.firstOrNull { offset < it.endOffset }?.leafByOffset(offset)

/** This leaf and every leaf after it, in text order. */
fun SyntaxNode.sequenceRight(): Sequence<SyntaxNode> =
  generateSequence(this) { node -> node.ancestors(true).firstNotNullOfOrNull { it.nextSibling() }?.firstLeaf() }

private fun SyntaxNode.nextSibling(): SyntaxNode? = parent?.children?.let { it.getOrNull(it.indexOf(this) + 1) }
