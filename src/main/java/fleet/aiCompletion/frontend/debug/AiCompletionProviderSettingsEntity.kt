package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.Unique
import fleet.aiCompletion.frontend.AiCompletionProviderEntity

/**
 * Entity stores debug settings (such as a mocked completion) for each provider.
 */
interface AiCompletionProviderSettingsEntity : LegacyEntity {
    /**
     * There is at most one settings entity per provider. Deleting the provider also deletes these
     * settings.
     */
    @Unique
    @CascadeDeleteBy
    var completionProvider: AiCompletionProviderEntity

    var mockedCompletion: String?

    var checkApplicability: Boolean

    /**
     * Whether to use the control model or the default one.
     */
    var useControlModel: Boolean?

    var contextSettings: AiCompletionContextSettings?
}
