/*
 * Sets up the AI completion plugin when it loads. It builds user info from the anonymized machine
 * id found in the coroutine context, which may be absent. It then registers action ids, the Jet
 * providers, completion and ML event reporting, the two debug views, and the inline completion
 * contributor, settings and toggle action.
 */
package fleet.aiCompletion.frontend

import fleet.aiCompletion.frontend.debug.registerCompletionHistoryView
import fleet.aiCompletion.frontend.debug.registerCompletionInvocationView
import fleet.aiCompletion.frontend.jet.registerJetAllProvider
import fleet.aiCompletion.frontend.jet.registerJetHclProvider
import fleet.dock.connectors.anonymizedMachineIdGenerator
import fleet.frontend.actions.actions
import fleet.frontend.code.inlineCompletion.inlineCompletionContributor
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin
import fleet.kernel.plugins.PluginScope

internal class AiCompletionPlugin : Plugin<Unit> {
  override val key: Plugin.Key<Unit> = Companion

  companion object : Plugin.Key<Unit>

  override fun ContributionScope.load(pluginScope: PluginScope) {
    /**
     * The machine id generator is optional in the context, so a null id is passed to
     * ABUserInfo.build when it is missing.
     */
    val userInfo = ABUserInfo.build(contributorScope.coroutineContext[anonymizedMachineIdGenerator]?.value)
    registerAiActionIds()
    registerJetHclProvider()
    registerJetAllProvider()

    registerCompletionEvents()
    registerMLCompletionEvents()

    registerCompletionHistoryView(pluginScope)
    registerCompletionInvocationView(pluginScope)

    /**
     * The contributor gets the same userInfo built above, so it uses one identity for the whole
     * plugin scope.
     */
    inlineCompletionContributor("AI Completion", AiInlineCompletionContributor(userInfo))
    registerAiCompletionSettings(pluginScope)

    actions(
      createToggleAiCompletionAction(pluginScope)
    )
  }
}
