/*
 * Three states of a per-provider availability setting, read by applicableWithSetting.
 */
package fleet.aiCompletion.frontend

enum class AiCompletionProviderAvailability {
  Enabled,
  EnabledConditionally,
  Disabled
}
