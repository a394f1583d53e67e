/*
 * Shows a debug tool view in the right panel that lists, for the focused editor, the AI completion
 * providers that apply to its language and gives each one a set of controls. The view finds the
 * editor, then filters the provider entities and sorts them by name. It collects completion
 * context once, at the primary caret, and passes it to each provider's block inside a vertical
 * scroll. Each block is a set of titled sections, and SectionLevel sets their title style and
 * spacing.
 */
package fleet.aiCompletion.frontend.debug

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.lookupOne

import fleet.aiCompletion.frontend.AiCompletionData
import fleet.aiCompletion.frontend.AiCompletionProviderEntity
import fleet.aiCompletion.frontend.collectContext
import fleet.common.document.languageId
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.horizontalSeparator
import fleet.compose.theme.keys.TextStyleKeys
import fleet.compose.theme.text.TextSpec
import fleet.frontend.LocalPluginScope
import fleet.frontend.editor.multiCaret
import fleet.frontend.lang.syntaxes
import fleet.frontend.layout.ToolPosition
import fleet.frontend.navigation.viewType
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope
import fleet.navigation.common.api.ViewTypeId
import fleet.util.openmap.BoundedOpenMap

import kotlinx.serialization.builtins.serializer

import noria.NoriaContext
import noria.memo
import noria.model.ThemeKey
import noria.ui.components.scroll
import noria.ui.core.ScrollDirection

val AiCompletionInvocationViewTypeId: ViewTypeId<Unit> = ViewTypeId("ai-completion-invocation")

fun ContributionScope.registerCompletionInvocationView(pluginScope: PluginScope) {
    new(AiCompletionSettingsEntity::class)

    // The view type keeps no state of its own, so its state type is Unit with Unit's serializer.
    viewType(
        AiCompletionInvocationViewTypeId,
        Unit.serializer(),
    ) {
        displayName = "AI Completion Invocation"
        defaultPosition = ToolPosition.RightPanel
        defaultLocation { null }
        // Binds an init object to this view builder and the plugin scope, and uses its invoke as
        // the handler that opens the view.
        Open(CompletionInvocationViewInit(this, pluginScope)::invoke)
    }
}

@Composable
internal fun NoriaContext.CompletionInvocationView(pluginScope: PluginScope) {
    // With no focused editor, the view shows a message and returns early, so nothing below is
    // composed.
    val editor = memo { FocusedEditorLookup(this) } ?: run {
        UiText("No editor is open")
        return
    }

    val language = memo { editor.document.languageId }

    // Sorting by provider name keeps the list order stable from one recomposition to the next.
    val providers = memo {
        byEntityType(AiCompletionProviderEntity::class)
            .filter { it.provider.applicableForLanguage(language) }
            .sortedBy { it.provider.name }
    }

    if (providers.isEmpty()) {
        UiText("No AI completion providers found for language $language")
        return
    }

    val plugin = LocalPluginScope.current
    Column(Modifier.padding(horizontal = MEDIUM).focusGroup()) {
        Column(Modifier.padding(vertical = MEDIUM), content = ProviderColumnContent(pluginScope, editor, plugin, providers))

        // Context collected at the primary caret, shared by the controls of every provider
        val offset = editor.multiCaret.primaryCaret.offset
        // The AST is passed only when the document has a first syntax and its AST is ready;
        // otherwise null goes in.
        val data = collectContext(editor, offset, editor.document.syntaxes?.firstOrNull()?.actualAstIfReady)

        horizontalSeparator(Modifier.fillMaxWidth())

        scroll(ScrollDirection.VERTICAL, ScrollableProviderColumn(providers, pluginScope, data))
    }
}

@Composable
internal fun NoriaContext.AiCompletionProviderControls(
    pluginScope: PluginScope,
    providerEntity: AiCompletionProviderEntity,
    data: BoundedOpenMap<AiCompletionData, Any>,
) {
    // Each provider entity is expected to have a settings entity; if the lookup finds none, the !!
    // throws.
    val providerSettings = lookupOne(AiCompletionProviderSettingsEntity::completionProvider, providerEntity)!!

    Spacer(Modifier.height(LARGE))

    // Only the Mocking section is marked last, so it alone adds no trailing spacer inside the
    // provider block.
    Section(providerEntity.provider.name, level = SectionLevel.Large, isLast = false) {
        Section("Applicability", level = SectionLevel.Medium, isLast = false) {
            // Each section builder returns a function, which is then applied to the current
            // context through (this).
            AiCompletionProviderControlsSection(
                providerEntity = providerEntity,
                data = data,
                providerSettings = providerSettings,
                pluginScope = pluginScope,
            )(this)
        }

        // The Context section appears only for providers whose settings carry context settings.
        if (providerSettings.contextSettings != null) {
            Section("Context", level = SectionLevel.Medium, isLast = false) {
                ProviderControlsSection(
                    providerSettings = providerSettings,
                    pluginScope = pluginScope,
                    providerEntity = providerEntity,
                )(this)
            }
        }

        Section("Mocking", level = SectionLevel.Medium, isLast = true) {
            MockCompletionSection(
                providerSettings = providerSettings,
                pluginScope = pluginScope,
            )(this)
        }
    }
}

@Composable
private fun NoriaContext.Section(
    name: String,
    level: SectionLevel,
    isLast: Boolean,
    body: NoriaContext.() -> Unit,
) {
    UiText(name, textStyleKey = level.textStyleKey)
    // Adds the title, then the inner gap, then the body, and adds the outer gap only when the
    // section is not the last one.
    Spacer(Modifier.height(level.innerSpacer))

    body()

    if (!isLast) {
        Spacer(Modifier.height(level.outerSpacer))
    }
}

internal val SPACE = 12.dp
private val MEDIUM = SPACE * 2
/**
 * 24dp * 16 / 9 gives about 42.67dp.
 */
private val LARGE = MEDIUM * 16 / 9

/**
 * The look of a section title and the space inside and after the section.
 */
enum class SectionLevel(val textStyleKey: ThemeKey<TextSpec>, val innerSpacer: Dp, val outerSpacer: Dp) {
    /**
     * Large titles get 12dp below them and 24dp after the section; Medium ones get 6dp and 12dp.
     */
    Large(TextStyleKeys.defaultSemiBold, SPACE, MEDIUM),
    Medium(TextStyleKeys.medium, SPACE / 2, SPACE),
}
