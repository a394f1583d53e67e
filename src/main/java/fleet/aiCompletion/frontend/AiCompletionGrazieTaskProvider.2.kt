package fleet.aiCompletion.frontend

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

/**
 * Created on first access, then reused by every caller in this module.
 */
internal val logger: KLogger by lazy { KLoggers.logger(AiCompletionGrazieTaskProvider::class) }
