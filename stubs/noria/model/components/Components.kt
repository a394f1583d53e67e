// Plain stand-in for the host IDE's tree model types (noria.model.components).
package noria.model.components

/** The indices from the tree's root down to one item. */
data class TreePath(val indices: List<Int>)

/** The tree's cursor. */
class TreeState(val cursor: TreePath? = null)
