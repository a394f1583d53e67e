/*
 * Renders the completion-history debug view: a list of completion calls beside a details panel for
 * the call under the cursor. The list panel keeps the cursor on the newest history key while
 * autoselect is on. The details panel writes the raw request into the view's request editor and
 * builds a tree of the request: task parameters for a task call, parsed JSON otherwise. Row and
 * column renderers cast the Compose scope they get to NoriaContext to draw text. Details state is
 * keyed by the call's id, so each call keeps its own raw-request switch and tree expansion.
 */
package fleet.aiCompletion.frontend.debug

import ai.grazie.utils.attributes.Attributes
import andel.text.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Alignment
import fleet.aiCompletion.frontend.debug.AiCompletionExecutionMetadata.Call
import fleet.aiCompletion.frontend.debug.AiCompletionExecutionMetadata.State
import fleet.compose.theme.components.UiText
import fleet.compose.theme.components.checkbox.Checkbox
import fleet.compose.theme.keys.TextStyleKeys
import fleet.frontend.LocalPluginScope
import fleet.frontend.ui.settings.renderName
import fleet.kernel.plugins.PluginScope
import kotlinx.collections.immutable.persistentHashSetOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import noria.NoriaContext
import noria.ReadScope
import noria.StateCell
import noria.model.components.TreePath
import noria.set
import noria.state
import noria.ui.components.list.ListItemOpts
import noria.ui.components.list.ListState
import noria.ui.components.list.listView
import noria.ui.components.tabs.Tab
import noria.ui.components.tabs.tabs
import noria.ui.components.tree.TreeItem
import noria.ui.components.tree.TreeItemOpts
import noria.ui.components.tree.TreeModel
import noria.ui.text.Link
import noria.windowManagement.api.WindowManager

/**
 * The list of completion calls, keyed by id. While autoselect is on, the newest call holds the
 * cursor.
 */
internal fun NoriaContext.AiCompletionHistoryPanel(viewEntity: AiCompletionHistoryViewEntity, autoselectState: StateCell<Boolean>, listKey: StateCell<ListState>) {
  // Reading autoselectState in this composition makes the panel render again when the box is
  // toggled.
  Checkbox(checked = read(autoselectState), checkedChange = { autoselectState.set(it) }, alignment = Alignment.Top, label = { renderName("Autoselect", null) })
  // The ids follow the history map's key order, so the last key is taken as the newest call.
  val ids = viewEntity.history.keys.toList()
  val newest = ids.lastOrNull()
  // The cursor is set only when it differs from the newest id, so a render does not write the same
  // state again. While autoselect is on, picking an older call is undone on the next render.
  if (read(autoselectState) && newest != null && read(listKey).cursorKey != newest) {
    listKey.set(ListState(newest, persistentHashSetOf(newest)))
  }
  // The message only adds text; listView below is still rendered, with no rows.
  if (ids.isEmpty()) UiText("No completion calls")
  // The ids come from the same map in the same pass, so getValue finds each one.
  listView(ids, listKey) { id -> CompletionListItemScope(viewEntity.history.getValue(id)) }
}

/**
 * Exhaustive over the four states, so a new State value fails to compile until it gets an icon.
 */
private fun stateIcon(state: State): (NoriaContext) -> Unit = when (state) {
  State.IN_PROGRESS -> CompletionProgressSpinnerScope
  State.COMPLETED -> CompletionProgressCheckmarkScope
  State.FAILED -> CompletionProgressErrorScope
  State.CANCELLED -> CompletionProgressCloseScope
}

/** One row of the list: the state icon, then provider, language, file and time. */
internal fun CompletionListItemDecoration(context: NoriaContext, opts: ListItemOpts, metadata: AiCompletionExecutionMetadata) {
  stateIcon(metadata.state)(context)
  val call = metadata.call
  // Only the last path segment names the file: "src/app/Main.kt" shows as "Main.kt", and a path
  // without '/' shows whole.
  context.UiText("${call.completionProviderName} ${call.languageId} ${call.address.path.substringAfterLast('/')} ${call.timestamp}")
}

/** The details of the selected call, in tabs; the raw request goes into the view's request editor. */
internal fun NoriaContext.AiCompletionExecutionPanel(viewEntity: AiCompletionHistoryViewEntity, selectedItem: AiCompletionExecutionMetadata?) {
  if (selectedItem == null) {
    UiText("Select a completion call to see its details")
    return
  }
  val request = getRequestOrNull(selectedItem.call)
  // This runs on every render of a selection; a mocked call has no request and leaves the editor
  // empty.
  viewEntity.requestEditor.document.text = Text.makeText(request.orEmpty())
  // Keyed by the call's id, so switching calls does not carry one call's raw-request choice over
  // to another.
  val showRawRequest = state(selectedItem.id) { OverviewTabShowRawRequest() }
  val model = TreeModel(requestTree(selectedItem.call, request), state(selectedItem.id) { OverviewTabModel() })
  tabs(listOf(Tab("Overview", SlimTabLabel("Overview")) {
    Column(content = OverviewTabGeneralColumn(selectedItem, showRawRequest, LocalPluginScope.current, WindowManager, viewEntity, model))
  }))
}

/** A task's parameters, or else the request's JSON, under a root that shows nothing. */
private fun requestTree(call: Call, request: String?): TreeItem<Any> {
  // A task call shows its parameters one level deep as leaves with no children; any other call
  // parses the request leniently, and a mocked call passes a null element.
  val children: (ReadScope) -> List<TreeItem<Any>> =
    if (call is Call.Task) { _ -> call.params.values.map { (key, value) -> TreeItem(key, TaskParamTreeItemContent(value, key)) { emptyList() } } }
    else JsonElementTreeItemChildren(request?.let { Json(builderAction = LenientJson).parseToJsonElement(it) }, call)
  // The root is anchored on the call itself, which keeps the tree apart for each call.
  return TreeItem(call, CompletionTreeItemScope, children)
}

internal class OverviewTabTitleRow(private val metadata: AiCompletionExecutionMetadata) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    val call = metadata.call
    (row as NoriaContext).UiText("${call.completionProviderName} completion of ${call.languageId} at ${call.timestamp}")
  }
}

/** The state icon and name, the time the context took and, once done, the whole call's time. */
internal class OverviewTabStatusRow(private val metadata: AiCompletionExecutionMetadata) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    val context = row as NoriaContext
    stateIcon(metadata.state)(context)
    // Without a response only the context time shows; once a response exists its total duration is
    // appended.
    context.UiText("${metadata.state}, context ${metadata.context.paramsTime}" + (metadata.response?.let { ", total ${it.duration}" } ?: ""))
  }
}

/**
 * Fills a row slot with nothing.
 */
internal object OverviewTabEmptyRow : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {}
}

internal class OverviewTabMetadataColumn(private val metadata: AiCompletionExecutionMetadata) : (ColumnScope) -> Unit {
  override fun invoke(column: ColumnScope) {
    val context = column as NoriaContext
    val call = metadata.call
    context.UiText("File: ${call.address.path}")
    context.UiText("Language: ${call.languageId}")
    context.UiText("Provider: ${call.completionProviderName}")
    context.UiText("Started: ${call.timestamp}")
    context.UiText("Context time: ${metadata.context.paramsTime}")
    // "none" shows until the call has a response.
    context.UiText("Response: ${metadata.response?.completion ?: "none"}")
  }
}

/** The request's header: a switch between the raw text and the tree, and a copy link. */
internal class OverviewTabRequestRow(
  private val showRawRequest: StateCell<Boolean>,
  private val pluginScope: PluginScope,
  private val windowManager: WindowManager,
  private val request: String,
) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    val context = row as NoriaContext
    context.UiText("Request", TextStyleKeys.defaultSemiBold)
    context.Checkbox(checked = context.read(showRawRequest), checkedChange = { showRawRequest.set(it) }, alignment = Alignment.Top, label = { renderName("Raw", null) })
    // Copies the request text given at construction, not the editor's current text.
    context.Link("Copy", onClick = { PluginCopyToClipboardAction(pluginScope, windowManager, request)(actionContext) })
  }
}

/** What the request went to: the task, or the model profile. */
internal class OverviewTabMetadataRow(private val metadata: AiCompletionExecutionMetadata) : (RowScope) -> Unit {
  override fun invoke(row: RowScope) {
    // A mocked call made no request, so it gets no target row.
    when (val call = metadata.call) {
      is Call.Task -> (row as NoriaContext).UiText("Task: ${call.taskId}")
      is Call.LLM -> (row as NoriaContext).UiText("Profile: ${call.profile.id}")
      is Call.Mocked -> {}
    }
  }
}

/**
 * The scope is not used; the item's children are derived from the value and the anchor.
 */
internal fun JsonElementTreeItem(scope: ReadScope, anchor: Any?, key: String?, value: JsonElement): TreeItem<Any> =
  TreeItem(anchor, JsonElementTreeItemScope(value, key), JsonElementTreeItemChildren(value, anchor))

/**
 * A container shows its size: an object with three entries gives "{3}", an array of two gives
 * "[2]"; a primitive shows its content, so a JSON string appears without quotes.
 */
private fun JsonElement?.summary(): String = when (this) {
  is JsonObject -> "{$size}"
  is JsonArray -> "[$size]"
  is JsonPrimitive -> content
  // This branch handles a missing element; JsonNull is a JsonPrimitive and reaches the content
  // branch, which also yields "null".
  null -> "null"
}

/** The "key: value" cell of a JSON item; array elements have no key. */
internal fun JsonElementTreeItemDecoration(context: NoriaContext, path: TreePath, opts: TreeItemOpts, key: String?, value: JsonElement?) {
  val colors = JsonElementTreeItemDecorationColors(context, opts)
  // Array elements have no key, so only their value is drawn.
  if (key != null) context.UiText("$key:")
  JsonElementValueTooltip(opts, value.summary(), TextStyleKeys.code, colors.foreground)(context)
}

/** The "key: value" cell of a task parameter. */
internal fun NoriaContext.TaskParamTreeItemDecoration(path: TreePath, opts: TreeItemOpts, key: String, value: Attributes.Value?) {
  val colors = TaskParamItemCellColors(this, opts)
  UiText("$key:")
  // A parameter without a value shows the text "null".
  TaskParamValueTooltip(opts, value?.display ?: "null", TextStyleKeys.code, colors.foreground)(this)
}

/** Shows the content; on the cursor row, an action of that name copies the text, if there is one. */
internal fun withCopyAction(context: NoriaContext, actionName: String, text: String?, isCursor: Boolean, content: (NoriaContext) -> Unit) {
  // The copy action is registered only for the cursor row that has text, so the action name always
  // copies what that row shows.
  if (isCursor && text != null) {
    context.actions[actionName] = CopyToClipboardAction(WindowManager, text)
  }
  // The content is drawn whether or not an action was registered.
  content(context)
}
