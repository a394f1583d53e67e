package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.ItemCellColors
import fleet.compose.theme.components.ItemOpts
import fleet.compose.theme.components.itemCellColors
import noria.NoriaContext
import noria.impl.Runtime

internal object JsonElementTreeItemDecorationColors : (NoriaContext, ItemOpts) -> ItemCellColors {
  /**
   * Uses the default itemCellColors for opts, computing them before exitScope and returning them
   * afterward.
   */
  override fun invoke(context: NoriaContext, opts: ItemOpts): ItemCellColors {
    Runtime.enterScope(context, 43)
    val colors = itemCellColors(context, opts)
    Runtime.exitScope(context)
    return colors
  }
}
