/*
 * Renders a JSON tree row under a Copy action, with JsonElementTreeItemCopyScope building the row
 * from path, opts, key and value.
 */
package fleet.aiCompletion.frontend.debug

import kotlinx.serialization.json.JsonElement
import noria.NoriaContext
import noria.impl.Runtime
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts

internal class JsonElementTreeItemScope(private val value: JsonElement?, private val key: String?) : (NoriaContext, TreePath, TreeItemOpts) -> Unit {
  override fun invoke(context: NoriaContext, path: TreePath, opts: TreeItemOpts) {
    Runtime.enterScope(context, 42)
    // The copy text is the element's toString, which is its JSON text; a null value passes null
    // instead.
    withCopyAction(context, "Copy", value?.toString(), opts.isCursor, Runtime.closure(arrayOf(path, opts, key, value), JsonElementTreeItemCopyScope(path, opts, key, value)))
    Runtime.exitScope(context)
  }
}
