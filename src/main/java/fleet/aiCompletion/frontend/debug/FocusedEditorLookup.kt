package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.byEntityType
import fleet.common.document.EditorEntity
import fleet.frontend.editor.EditorLayoutEntity
import noria.NoriaContext

/**
 * Editors with no user-action timestamp score -1 when focused and -2 otherwise. Returns null when
 * no editor passes the filter.
 */
internal object FocusedEditorLookup : (NoriaContext) -> EditorEntity? {

    // Picks the visible, writable editor with the latest user action; without one, focused editors rank higher.
    override fun invoke(context: NoriaContext): EditorEntity? {
        return byEntityType(EditorLayoutEntity::class)
            .filter { it.editor.visible && it.editor.document.writable }
            .maxByOrNull { it.userActionTimestamp?.first?.toLong() ?: if (it.editor.focused) -1L else -2L }
            ?.editor
    }

}
