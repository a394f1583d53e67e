/*
 * Renders the body of a tooltip for a task parameter value, styling the text with the given spec
 * and colour and highlighting the parts that match the tree item's matcher.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.ui.graphics.Color
import fleet.compose.theme.components.Trim
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.buildStringWithMatcher
import fleet.compose.theme.text.TextSpec
import noria.NoriaContext
import noria.model.ThemeKey
import noria.ui.components.tree.TreeItemOpts

internal class TaskParamValueTooltip(
  private val opts: TreeItemOpts,
  private val text: String,
  private val valueTextSpec: ThemeKey<TextSpec>,
  private val valueColor: Color,

  ): (NoriaContext) -> Unit {

  override fun invoke(context: NoriaContext) {
    with(context) {
      val matcher = opts.matcher
      // Long values are asked to be trimmed in the middle of the text rather than at its end.
      UiText(
        buildStringWithMatcher(
          text,
          matcher,
          valueTextSpec,
          valueColor,
        ),
        trim = Trim.Middle
      )
    }
  }

}
