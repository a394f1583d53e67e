// Plain stand-in for the host IDE's themed components (fleet.compose.theme.components): texts,
// icons and separators print as text, buttons as numbered controls.
package fleet.compose.theme.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import fleet.compose.theme.text.TextSpec
import fleet.frontend.icons.IconKey
import noria.Control
import noria.NoriaContext
import noria.model.ThemeKey
import noria.ui.events.HandlerScope

enum class Trim { End, Middle }

interface ItemOpts {
  val isCursor: Boolean
}

class ItemCellColors(val background: Color, val foreground: Color)

class ButtonStyle(val name: String)

/**
 * Only the text is printed: style, colour and trim are ignored here, while the host's component
 * draws the text with them.
 */
fun NoriaContext.UiText(text: String, textStyleKey: ThemeKey<TextSpec>? = null, color: Color? = null, trim: Trim? = null) = emit(text)

@JvmName("UiTextOf")
fun UiText(context: NoriaContext, text: String, font: ThemeKey<TextSpec>? = null, color: Color? = null) = context.UiText(text, font, color)

fun buildStringWithMatcher(text: String, matcher: String?, spec: ThemeKey<TextSpec>, color: Color): String = text

fun Icon(context: NoriaContext, icon: IconKey) = context.emit(icon.name)

fun Spinner(context: NoriaContext) = context.emit("spinner")

fun ghostButtonStyle() = ButtonStyle("ghost")

fun NoriaContext.Button(icon: IconKey, style: ButtonStyle, onClick: HandlerScope.() -> Unit) = control(icon.name, Control(click = onClick))

fun NoriaContext.horizontalSeparator(modifier: Modifier) = emit("-".repeat(40))

fun NoriaContext.withTooltip(tooltip: String, content: NoriaContext.() -> Unit) = row { content(); emit("($tooltip)") }

fun itemCellColors(context: NoriaContext, opts: ItemOpts) =
  if (opts.isCursor) ItemCellColors(Color(0xFF2154D9), Color(0xFFFFFFFF)) else ItemCellColors(Color(0xFFFFFFFF), Color(0xFF000000))
