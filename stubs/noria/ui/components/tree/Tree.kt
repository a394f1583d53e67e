// Plain stand-in for the host IDE's trees (noria.ui.components.tree): every item is printed,
// indented under its parent, as a numbered control; clicking it moves the cursor to it.
package noria.ui.components.tree

import fleet.compose.theme.components.ItemOpts
import noria.Control
import noria.NoriaContext
import noria.ReadScope
import noria.StateCell
import noria.model.components.TreePath
import noria.model.components.TreeState
import noria.set

class TreeItemOpts(override val isCursor: Boolean, val matcher: String? = null) : ItemOpts

class TreeItem<T>(val anchor: Any?, val renderer: (NoriaContext, TreePath, TreeItemOpts) -> Unit, val children: (ReadScope) -> List<TreeItem<T>>)

class TreeModel<T>(val root: TreeItem<T>, val state: StateCell<TreeState>)

fun <T> NoriaContext.treeView(model: TreeModel<T>) = scoped { treeItem(model, model.root, TreePath(emptyList())) }

private fun <T> NoriaContext.treeItem(model: TreeModel<T>, item: TreeItem<T>, path: TreePath) {
  val label = capture { item.renderer(this, path, TreeItemOpts(isCursor = read(model.state).cursor == path)) }
  // An item that prints nothing, such as a hidden root, is no control.
  if (label.isNotEmpty()) control("  ".repeat(path.indices.size) + label, Control(click = { model.state.set(TreeState(path)) }))
  item.children(this).forEachIndexed { index, child -> scoped { treeItem(model, child, TreePath(path.indices + index)) } }
}
