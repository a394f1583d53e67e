// Plain stand-in for focus modifiers (androidx.compose.foundation).
package androidx.compose.foundation

import androidx.compose.ui.Modifier

fun Modifier.focusGroup(): Modifier = then("focusGroup")
