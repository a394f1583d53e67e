package fleet.aiCompletion.frontend.debug

import kotlin.time.Duration

/**
 * How one provider collects its context: the selected strategy and how long it may take.
 */
data class AiCompletionContextSettings(val selectedContext: String, val contextTimeout: Duration)
