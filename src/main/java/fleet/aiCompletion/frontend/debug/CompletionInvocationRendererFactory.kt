/*
 * Builds the renderer for the completion invocation view. Each call wraps a new
 * CompletionInvocationRenderer that carries the plugin scope. The view handle is accepted but not
 * read.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.navigation.Renderer
import fleet.frontend.navigation.ViewBuilder
import fleet.frontend.navigation.ViewHandle
import fleet.kernel.plugins.PluginScope

internal class CompletionInvocationRendererFactory(private val pluginScope: PluginScope) :
    (ViewBuilder<Unit>, ViewHandle<Unit>) -> Renderer {
    override fun invoke(viewBuilder: ViewBuilder<Unit>, handle: ViewHandle<Unit>): Renderer {
        return viewBuilder.Renderer(CompletionInvocationRenderer(pluginScope = pluginScope))
    }
}
