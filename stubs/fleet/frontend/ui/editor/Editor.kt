// Plain stand-in for the host IDE's editor views (fleet.frontend.ui.editor): the editor's text, line by line.
package fleet.frontend.ui.editor

import fleet.common.document.EditorEntity
import noria.NoriaContext

class EditorViewSettings

fun defaultSimpleEditorViewSettings() = EditorViewSettings()

fun NoriaContext.editorEntityView(editor: EditorEntity, settings: EditorViewSettings) =
  editor.document.text.charSequence().lines().forEach { emit(it) }
