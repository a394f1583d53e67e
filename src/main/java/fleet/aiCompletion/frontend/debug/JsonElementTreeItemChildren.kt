/*
 * Lists a JSON node's children as tree items and passes anchor to each one; object entries keep
 * their key, and array elements get a null key.
 */
package fleet.aiCompletion.frontend.debug

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import noria.ReadScope
import noria.ui.components.tree.TreeItem

internal class JsonElementTreeItemChildren(private val value: JsonElement?, private val anchor: Any?) : (ReadScope) -> List<TreeItem<Any>> {
  override fun invoke(scope: ReadScope): List<TreeItem<Any>> {
    // Null and primitive values reach else and yield no children.
    when (value) {
      is JsonObject -> return value.map { (key, value) ->
        JsonElementTreeItem(scope, anchor, key, value)
      }
      is JsonArray -> return value.map { value ->
        JsonElementTreeItem(scope, anchor, null, value)
      }
      else -> return listOf()
    }
  }
}
