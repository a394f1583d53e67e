/*
 * Draws one JSON tree row by calling JsonElementTreeItemDecoration inside a runtime scope; key and
 * value are nullable and are passed on without checks.
 */
package fleet.aiCompletion.frontend.debug

import kotlinx.serialization.json.JsonElement
import noria.NoriaContext
import noria.impl.Runtime
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts

internal class JsonElementTreeItemDecorationScope(private val path: TreePath, private val opts: TreeItemOpts, private val key: String?, private val value: JsonElement?) : (NoriaContext) -> Unit {
  override fun invoke(context: NoriaContext) {
    Runtime.enterScope(context, 40)
    JsonElementTreeItemDecoration(context, path, opts, key, value)
    Runtime.exitScope(context)
  }
}
