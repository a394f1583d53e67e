/*
 * Matches the tree item renderer signature, but ignores path and opts and opens no runtime scope.
 */
package fleet.aiCompletion.frontend.debug

import noria.NoriaContext
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts

// Renders nothing for the item.
internal object CompletionTreeItemScope : (NoriaContext, TreePath, TreeItemOpts) -> Unit {
  override fun invoke(context: NoriaContext, path: TreePath, opts: TreeItemOpts) {}
}
