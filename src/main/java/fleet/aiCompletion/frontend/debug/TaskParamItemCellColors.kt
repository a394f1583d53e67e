/*
 * Supplies the cell colours for task parameter tree rows by passing the context and options
 * unchanged to the default itemCellColors.
 */
package fleet.aiCompletion.frontend.debug

import fleet.compose.theme.components.ItemCellColors
import fleet.compose.theme.components.ItemOpts
import fleet.compose.theme.components.itemCellColors
import noria.NoriaContext

internal object TaskParamItemCellColors : (NoriaContext, ItemOpts) -> ItemCellColors {
  override fun invoke(context: NoriaContext, opts: ItemOpts): ItemCellColors = itemCellColors(context, opts)
}
