/*
 * Renders a debug section for one completion provider: a row reporting whether the provider says
 * it applies to the current data, followed by checkboxes for its settings. Each checkbox reads its
 * value from the settings entity and writes changes back inside pluginScope.changeAsync, so the
 * displayed state comes from the entity, not from local UI state.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fleet.aiCompletion.frontend.AiCompletionData
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.checkbox.Checkbox
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.keys.ThemeKeys
import fleet.compose.theme.theme
import fleet.frontend.ui.settings.renderName
import fleet.kernel.plugins.PluginScope
import fleet.util.openmap.BoundedOpenMap

import noria.NoriaContext

/**
 * Being a function of NoriaContext, an instance can be passed wherever a section renderer lambda
 * is expected.
 */
internal class AiCompletionProviderControlsSection(val providerEntity: AiCompletionProviderEntity, val data: BoundedOpenMap<AiCompletionData, Any>, val providerSettings: AiCompletionProviderSettingsEntity, val pluginScope: PluginScope) : (NoriaContext) -> Unit {
    operator override fun invoke(thisSection: NoriaContext) {
        thisSection.Row(
          modifier = Modifier.wrapContentHeight(),
          crossAxisAlignment = Alignment.CenterVertically) {
          // Evaluated again on each render, so the row follows changes in data.
          val applicable = providerEntity.provider.applicable(data)
          UiText("Is applicable:")
          Spacer(modifier = Modifier.width(8.dp))
          UiText(applicable.toString(),
            textStyleKey = TextStyleKeys.code,
            color = if (applicable) {
              theme.get(ThemeKeys.textPrimary)
            }
            else {
              theme.get(ThemeKeys.textDimmed)
            })
        }
        thisSection.Spacer(modifier = Modifier.height(SPACE))
        thisSection.Checkbox(
          checked = providerSettings.checkApplicability,
          checkedChange = { newVal ->
            pluginScope.changeAsync {
              // The new value is written asynchronously; the checkbox shows it once the entity
              // changes.
              providerSettings.checkApplicability = newVal
            }
          },
          alignment = Alignment.Top,
          label = {
            renderName("Check for applicability locally", null)
          })
        // The control model checkbox is only shown when the provider supports it
        val useControlModel = providerSettings.useControlModel
        if (useControlModel != null) {
          thisSection.Spacer(modifier = Modifier.height(SPACE))
          thisSection.Checkbox(
            checked = useControlModel,
            checkedChange = { newVal ->
              pluginScope.changeAsync {
                providerSettings.useControlModel = newVal
              }
            },
            alignment = Alignment.Top,
            label = {
              renderName("Use control model", null)
            })
        }
      }
  }
