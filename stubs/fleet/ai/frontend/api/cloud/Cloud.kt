// Plain stand-in for the host IDE's AI sign-in and licence (fleet.ai.frontend.api.cloud).
// Sign-in gives a configuration for the in-process AI gateway stand-in. The licence server
// always refuses: obtainAiCloudAuthenticationStatus() never yields a licence.
package fleet.ai.frontend.api.cloud

import ai.grazie.api.gateway.client.SuspendableAPIGatewayClient

class License(val licenseeName: String)

sealed class AiCloudAuthenticationStatus {
  object Unauthenticated : AiCloudAuthenticationStatus()

  sealed class Authenticated : AiCloudAuthenticationStatus() {
    sealed class Pro : Authenticated() {
      class Active(val license: License) : Pro()
    }

    sealed class Trial : Authenticated() {
      class Active(val license: License) : Trial()
    }

    sealed class Enterprise : Authenticated() {
      class Active(val companyName: String) : Enterprise()
    }
  }
}

/** The licence server: it always refuses. */
fun obtainAiCloudAuthenticationStatus(): AiCloudAuthenticationStatus = AiCloudAuthenticationStatus.Unauthenticated

class GrazieCloudConfiguration(val gateway: String)

class ConfigurationResult(private val value: GrazieCloudConfiguration?) {
  fun valueOrNull() = value
}

suspend fun obtainGrazieCloudConfiguration() = ConfigurationResult(GrazieCloudConfiguration("in-process"))

suspend fun <T> withGrazieClient(config: GrazieCloudConfiguration, block: suspend (SuspendableAPIGatewayClient) -> T): T =
  block(SuspendableAPIGatewayClient())
