/*
 * Wraps a JSON tree row's decoration in a boundary, passing path, opts, key and value unchanged to
 * JsonElementTreeItemDecorationScope; JsonElementTreeItemScope supplies this as the content of its
 * Copy action.
 */
package fleet.aiCompletion.frontend.debug

import kotlinx.serialization.json.JsonElement
import noria.NoriaContext
import noria.impl.Runtime
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts
import noria.ui.core.boundary

internal class JsonElementTreeItemCopyScope(private val path: TreePath, private val opts: TreeItemOpts, private val key: String?, private val value: JsonElement?) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 41)
    boundary(context, Runtime.closure(arrayOf(path, opts, key, value), JsonElementTreeItemDecorationScope(path, opts, key, value)))
    Runtime.exitScope(context)
  }
}
