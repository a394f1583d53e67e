/*
 * Lays out one row in three steps: the strategy name label with a minimum width of 100 dp, then an
 * 8 dp gap, then the context selector, which takes the remaining width through a weight of 1. Each
 * child is rendered in its own enter/exit scope pair, in that order.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.kernel.plugins.PluginScope

import noria.NoriaContext
import noria.ui.withModifier

internal class ProviderControlsRow(private val providerEntity: AiCompletionProviderEntity, private val providerSettings: AiCompletionProviderSettingsEntity, private val pluginScope: PluginScope) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    // The row scope also serves as the rendering context, so it must be a NoriaContext or this
    // cast throws.
    val context = row as NoriaContext
    noria.impl.Runtime.enterScope(context, 240)
    run {
      context.withModifier(Modifier.widthIn(100.dp), noria.impl.Runtime.closure(arrayOf<Any?>(), AiCompletionStrategyNameContent) as (NoriaContext) -> Unit)
    }
    noria.impl.Runtime.exitScope(context)
    noria.impl.Runtime.enterScope(context, 241)
    run {
      context.Spacer(Modifier.width(8.dp))
    }
    noria.impl.Runtime.exitScope(context)
    noria.impl.Runtime.enterScope(context, 243)
    run {
      // weight is defined on RowScope, which is why the modifier is built inside with(row).
      context.withModifier(with(row) { Modifier.weight(1.0f) },
                           noria.impl.Runtime.closure(arrayOf<Any?>(providerEntity, providerSettings, pluginScope), ProviderContextSelector(providerEntity, providerSettings, pluginScope)) as (NoriaContext) -> Unit)
    }
    noria.impl.Runtime.exitScope(context)
  }
}
