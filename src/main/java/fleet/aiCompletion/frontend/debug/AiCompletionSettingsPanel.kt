/*
 * Finds a completion provider's settings by two database lookups: the provider's entity first,
 * then the settings entity that refers to it.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.lookupOne
import fleet.aiCompletion.frontend.AiCompletionProvider
import fleet.aiCompletion.frontend.AiCompletionProviderEntity

/**
 * Null when either lookup finds nothing, so a provider with no entity has no settings.
 */
val AiCompletionProvider.providerSettings: AiCompletionProviderSettingsEntity?
    get() = lookupOne(
        AiCompletionProviderEntity::provider,
        this
    )?.let { completionProviderEntity ->
        lookupOne(
            AiCompletionProviderSettingsEntity::completionProvider,
            completionProviderEntity
        )
    }
