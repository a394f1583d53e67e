package fleet.aiCompletion.frontend

import fleet.frontend.code.inlineCompletion.InlineCompletionContributor
import fleet.util.UID
import fleet.util.openmap.BoundedOpenMap
import fleet.util.openmap.Key
import kotlin.time.TimeSource

/**
 * The domain of what completion collects at the caret and hands to the providers; each key names
 * one value and its type.
 */
object AiCompletionData {
  object CompletionContext : Key<AICompletionContext, AiCompletionData>
  object DocumentText : Key<String, AiCompletionData>
  object DocumentOffset : Key<Int, AiCompletionData>
  object DocumentPrefix : Key<String, AiCompletionData>
  object LinePrefix : Key<String, AiCompletionData>
  object Suffix : Key<String, AiCompletionData>
  object IsEmptyFile : Key<Boolean, AiCompletionData>
  object FusLanguageID : Key<String, AiCompletionData>
  object SessionId : Key<UID, AiCompletionData>
  object isJetBrainsLicense : Key<Boolean, AiCompletionData>
  object FileAddress : Key<fleet.api.FileAddress, AiCompletionData>
  object EditorConfig : Key<fleet.frontend.editor.editorconfig.EditorConfig, AiCompletionData>
  object LanguageId : Key<String, AiCompletionData>
  object LeftIsWhitespace : Key<Boolean, AiCompletionData>
  object RightIsWhitespace : Key<Boolean, AiCompletionData>
  object IsEdge : Key<Boolean, AiCompletionData>
  object LeftIsBrace : Key<Boolean, AiCompletionData>
  object RightIsBrace : Key<Boolean, AiCompletionData>
  object IsInComment : Key<Boolean, AiCompletionData>
  object IsCommentOnLineAbove : Key<Boolean, AiCompletionData>
  object NestingLevel : Key<Int, AiCompletionData>
  object CompletionStart : Key<TimeSource.Monotonic.ValueTimeMark, AiCompletionData>
  object ABExperimentId : Key<Int, AiCompletionData>
  object ABBucketId : Key<Int, AiCompletionData>
  object ABHashId : Key<Int, AiCompletionData>
  object MockedResponse : Key<String, AiCompletionData>
}

/** The request data that reports of a shown completion carry. */
object UserRequestDataKey : Key<AiCompletionReports.UserRequestData, InlineCompletionContributor>

/** The context the completion was computed from. */
object DataContextKey : Key<BoundedOpenMap<AiCompletionData, Any>, InlineCompletionContributor>

/** The completion text that was shown. */
object ResultKey : Key<String, InlineCompletionContributor>
