/*
 * Declares a database entity that holds a debug history of AI completion executions, keyed by
 * UUID, plus four editor entities for the request, prefix, suffix and context. Each editor
 * reference carries both cascade-delete annotations. OverviewTabRequestColumn shows requestEditor
 * in raw mode.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.CascadeDelete
import com.jetbrains.rhizomedb.CascadeDeleteBy
import com.jetbrains.rhizomedb.LegacyEntity

import fleet.common.document.EditorEntity

import java.util.UUID

import kotlinx.collections.immutable.PersistentMap

interface AiCompletionHistoryViewEntity : LegacyEntity {
  var history: PersistentMap<UUID, AiCompletionExecutionMetadata>

  @CascadeDeleteBy
  @CascadeDelete
  var requestEditor: EditorEntity

  @CascadeDeleteBy
  @CascadeDelete
  var prefixEditor: EditorEntity

  @CascadeDeleteBy
  @CascadeDelete
  var suffixEditor: EditorEntity

  @CascadeDeleteBy
  @CascadeDelete
  var contextEditor: EditorEntity
}
