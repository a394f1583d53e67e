/*
 * Registers a bottom-panel tool view that shows AI completion history as a horizontal split, with
 * a list of executions on the left and the selected execution's details on the right. Registration
 * first creates an entity holding an empty history map and four empty editors. It then declares
 * the view type, whose renderer finds that entity with singleton. The renderer keeps the split
 * sizes, an autoselect flag and the list selection in durable state on the entity, and the right
 * panel looks up the selected id in the entity's history.
 */
package fleet.aiCompletion.frontend.debug

import andel.editor.CaretPosition
import andel.text.Text
import androidx.compose.foundation.focusGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.singleton
import fleet.aiCompletion.frontend.isJetBrainsLicense
import fleet.frontend.actions.`internal`
import fleet.frontend.editor.createEditor
import fleet.frontend.editor.scrollToTheEndOnUpdate
import fleet.frontend.layout.ToolPosition
import fleet.frontend.navigation.createLocalDocument
import fleet.frontend.navigation.viewType
import fleet.frontend.ui.db.durableState
import fleet.frontend.ui.db.stateWithDurableInit
import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.PluginScope
import fleet.kernel.saga
import fleet.navigation.common.api.ViewTypeId
import kotlinx.collections.immutable.persistentHashSetOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.serialization.builtins.serializer
import java.util.UUID
import noria.NoriaContext
import noria.ui.withModifier
import noria.ui.components.list.ListState
import noria.ui.components.split.SplitDirection
import noria.ui.components.split.SplitPart
import noria.ui.components.split.SplitState
import noria.ui.components.split.StretchPolicy
import noria.ui.components.split.splitView

val AiCompletionHistoryViewTypeId = ViewTypeId<Unit>("ai-completion-context")

/**
 * The entity is created before the view type is declared, so it is in place for the singleton
 * lookup in CompletionContextView.
 */
internal fun ContributionScope.registerCompletionHistoryView(pluginScope: PluginScope) {
  createCompletionHistoryView(pluginScope)

  viewType(AiCompletionHistoryViewTypeId, Unit.serializer()) {
    displayName = "AI Completion History"
    defaultPosition = ToolPosition.BottomPanel

    defaultLocation {
      internal()

      defineNewAction {
        alias("New AI Completion Context Tool")
      }

      defineJumpAction {
        alias("Jump to AI Completion Context Tool")
      }

      // The default location yields Unit only when isJetBrainsLicense() is true, and null
      // otherwise.
      DefaultLocation { if (isJetBrainsLicense()) Unit else null }
    }

    Open { _ ->
      View {
        Renderer {
          CompletionContextView()
        }
      }
    }
  }
}

@Composable
private fun NoriaContext.CompletionContextView() {
  val viewEntity = singleton<AiCompletionHistoryViewEntity>()

  // The same policy seeds a new SplitState and is passed to splitView, so both agree that the
  // first part keeps its size.
  val splitStretchPolicy = StretchPolicy.PartPreserve(SplitPart.FIRST, 360.dp, 120.dp, StretchPolicy.Snap.Disabled)
  val splitState = stateWithDurableInit(CompletionContextViewSplitDurableInitKey, { SplitState.fromPolicy(splitStretchPolicy) }) {
    durableState(viewEntity, "completion-context-view-split-state") { it }
  }

  // Autoselect defaults to true and is read inside the list state's initializer below.
  val autoselectState = durableState(viewEntity, "autoselect") { true }

  // Preselects the latest execution when autoselect is on
  val listKey = durableState(viewEntity, "completion history list state") {
    // With history keys [a, b, c] and autoselect on, the list starts with its cursor on c and {c}
    // selected. With autoselect off or an empty history, lastElement is null and nothing is
    // selected.
    val lastElement = viewEntity.history.keys.lastOrNull()?.takeIf { read(autoselectState) }
    if (lastElement == null) {
      ListState(null, persistentHashSetOf())
    }
    else {
      ListState(lastElement, persistentHashSetOf(lastElement))
    }
  }

  withModifier(Modifier.focusGroup()) {
    splitView(SplitDirection.HORIZONTAL, splitStretchPolicy, splitState = splitState) {
      first {
        AiCompletionHistoryPanel(viewEntity, autoselectState, listKey)
      }
      second {
        // The list is keyed by id, so the details show the entry's latest state; a null cursor
        // leaves the details panel with nothing selected.
        val selectedItem = (read(listKey).cursorKey as? UUID)?.let { viewEntity.history[it] }
        AiCompletionExecutionPanel(viewEntity, selectedItem)
      }
    }
  }
}

private fun ChangeScope.createCompletionHistoryView(pluginScope: PluginScope): AiCompletionHistoryViewEntity {
  // Each editor gets its own empty local document with one caret at offset 0.
  val requestEditor = createEditor(createLocalDocument(Text.makeText("")), listOf(CaretPosition(0L)))
  val prefixEditor = createEditor(createLocalDocument(Text.makeText("")), listOf(CaretPosition(0L)))
  val suffixEditor = createEditor(createLocalDocument(Text.makeText("")), listOf(CaretPosition(0L)))
  val contextEditor = createEditor(createLocalDocument(Text.makeText("")), listOf(CaretPosition(0L)))
  // Only the prefix editor scrolls to its end on updates, and the saga is bound to pluginScope.
  pluginScope.saga {
    prefixEditor.scrollToTheEndOnUpdate()
  }
  // History starts empty, so the list shows nothing and autoselect finds no last key until entries
  // are added.
  return new<AiCompletionHistoryViewEntity>() {
    this.history = persistentMapOf()
    this.requestEditor = requestEditor
    this.prefixEditor = prefixEditor
    this.suffixEditor = suffixEditor
    this.contextEditor = contextEditor
  }
}
