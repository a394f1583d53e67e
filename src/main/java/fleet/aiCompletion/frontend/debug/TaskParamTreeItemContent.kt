/*
 * Renders one task parameter tree row by drawing its key and value decoration inside a copy action
 * labelled "Copy".
 */
package fleet.aiCompletion.frontend.debug

import ai.grazie.utils.attributes.Attributes
import noria.NoriaContext
import noria.model.components.TreePath
import noria.ui.components.tree.TreeItemOpts
import noria.ui.core.boundary

internal class TaskParamTreeItemContent(
  private val value: Attributes.Value?,
  private val key: String,
  ): (NoriaContext, TreePath, TreeItemOpts) -> Unit {

  override fun invoke(
    context: NoriaContext,
    path: TreePath,
    opts: TreeItemOpts,
    ) {

    with(context) {
      // The copy text is the value's display string, null when there is no value, and the row's
      // cursor state is passed along with it.
      withCopyAction(
        context,
        "Copy",
        value?.display,
        opts.isCursor,
      ) {
        // The decoration is drawn inside a boundary built from what the copy wrapper hands in.
        boundary(it) {
          TaskParamTreeItemDecoration(path, opts, key, value)
        }
      }
    }

 }

}
