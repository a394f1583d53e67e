package fleet.aiCompletion.frontend

import ai.grazie.api.gateway.client.SuspendableAPIGatewayClient
import fleet.aiCompletion.frontend.debug.providerSettings
import fleet.api.workspace.document.LanguageId
import fleet.util.openmap.BoundedOpenMap

interface AiCompletionProvider {
  val priority: Int
  val name: String
  val contextStrategies: List<String>
    get() = emptyList()

  /**
   * Null when this provider has no settings or no context is selected.
   */
  fun currentContextStrategy(): String? = providerSettings?.contextSettings?.selectedContext
  /**
   * Check whether provider is applicable by code documents language.
   */
  fun applicableForLanguage(language: LanguageId?): Boolean
  /**
   * Checks whether provider is applicable for the given completion data.
   */
  fun applicable(data: BoundedOpenMap<AiCompletionData, Any>): Boolean
  /**
   * Suspends, so it must be called from a coroutine; the result may be null.
   */
  suspend fun complete(
    client: SuspendableAPIGatewayClient,
    data: BoundedOpenMap<AiCompletionData, Any>
  ): Pair<AiCompletionReports.UserRequestData?, String>?
}
