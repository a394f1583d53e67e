/*
 * Switches a kotlinx.serialization Json builder into lenient parsing mode.
 */
package fleet.aiCompletion.frontend.debug

import kotlinx.serialization.json.JsonBuilder

internal object LenientJson : (JsonBuilder) -> Unit {
  override fun invoke(builder: JsonBuilder) {
    builder.isLenient = true
  }
}
