/*
 * Exposes the completionProvider property of AiCompletionProviderSettingsEntity as a mutable
 * property reference, so generic code can read and write it through untyped get and set calls.
 */
package fleet.aiCompletion.frontend.debug

import fleet.aiCompletion.frontend.AiCompletionProviderEntity

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object CompletionProviderReference
  : MutablePropertyReference1Impl(AiCompletionProviderSettingsEntity::class.java, "completionProvider", "getCompletionProvider()Lfleet/aiCompletion/frontend/AiCompletionProviderEntity;", 0)
{
  override fun get(receiver: Any?): Any? = 
    (receiver as AiCompletionProviderSettingsEntity).completionProvider

  // A value that is not an AiCompletionProviderEntity, null included, fails the cast and throws.
  override fun set(receiver: Any?, value: Any?) {
    (receiver as AiCompletionProviderSettingsEntity).completionProvider = value as AiCompletionProviderEntity
  }
}
