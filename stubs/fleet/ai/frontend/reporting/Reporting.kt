// Plain stand-in for the host IDE's AI report fields and the usage-reporting setting
// (fleet.ai.frontend.reporting).
package fleet.ai.frontend.reporting

import fleet.common.settings.SettingsKey
import fleet.dock.connectors.fus.EventField

object AiPromptReports {
  val requestField = EventField<String?>("request")
  val responseField = EventField<String?>("response")
}

/** Whether the user allows usage reports to carry prompts and responses. */
val aiFusAllowedKey = SettingsKey(key = "ai.fus.allowed", defaultValue = true)
