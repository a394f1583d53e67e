/*
 * Creates the completion invocation view from its view type builder and installs the renderer
 * factory. The coroutine scope and the Unit location are not read, so each call builds the same
 * configuration.
 */
package fleet.aiCompletion.frontend.debug

import fleet.frontend.navigation.View
import fleet.frontend.navigation.ViewTypeBuilder
import fleet.kernel.plugins.PluginScope
import kotlinx.coroutines.CoroutineScope

internal class CompletionInvocationViewInit(
    private val viewType: ViewTypeBuilder<Unit>,
    private val pluginScope: PluginScope,
) {
    suspend operator fun invoke(scope: CoroutineScope, location: Unit): View<Unit> {
        return viewType.View(CompletionInvocationRendererFactory(pluginScope = pluginScope))
    }
}
