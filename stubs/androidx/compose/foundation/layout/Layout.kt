// Plain stand-in for rows, columns and spacers in the form the plug-in calls them
// (androidx.compose.foundation.layout): the stand-in's NoriaContext is the row and column scope.
// A row prints its children on one line; a column prints each on its own.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import noria.NoriaContext

interface RowScope {
  fun Modifier.weight(weight: Float): Modifier = then("weight" to weight)
}

interface ColumnScope

fun NoriaContext.Row(content: (RowScope) -> Unit, modifier: Modifier = Modifier, verticalAlignment: Alignment = Alignment.Top) =
  row { content(this) }

fun NoriaContext.Row(modifier: Modifier, crossAxisAlignment: Alignment, content: NoriaContext.() -> Unit) = row { content() }

fun NoriaContext.Column(content: (ColumnScope) -> Unit) = scoped { content(this) }

fun NoriaContext.Column(modifier: Modifier, content: (ColumnScope) -> Unit) = Column(content)

/** Space prints nothing. */
fun NoriaContext.Spacer(modifier: Modifier) {}

fun Modifier.fillMaxWidth(): Modifier = then("fillMaxWidth")

fun Modifier.wrapContentHeight(): Modifier = then("wrapContentHeight")

fun Modifier.height(height: Dp): Modifier = then("height" to height)

fun Modifier.width(width: Dp): Modifier = then("width" to width)

fun Modifier.widthIn(min: Dp): Modifier = then("widthIn" to min)

fun Modifier.padding(horizontal: Dp? = null, vertical: Dp? = null, top: Dp? = null): Modifier = then(listOf("padding", horizontal, vertical, top))
