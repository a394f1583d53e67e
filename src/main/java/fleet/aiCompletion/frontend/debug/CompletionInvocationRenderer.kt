/*
 * Adapts the CompletionInvocationView composable into a function object that renders with a Noria
 * context. It ignores RenderOptions and passes along only the plugin scope.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.navigation.RenderOptions
import fleet.kernel.plugins.PluginScope
import noria.NoriaContext

internal class CompletionInvocationRenderer(
    private val pluginScope: PluginScope,
) : (NoriaContext, RenderOptions) -> Unit {
    override fun invoke(context: NoriaContext, options: RenderOptions) {
        context.CompletionInvocationView(pluginScope)
    }
}
