// Plain stand-in for the host IDE's .editorconfig support (fleet.frontend.editor.editorconfig).
package fleet.frontend.editor.editorconfig

import fleet.common.document.DocumentEntity

/** The editor settings of one document; this host has no .editorconfig files, so they are empty. */
class EditorConfig(val properties: Map<String, String>)

val DocumentEntity.editorConfig: EditorConfig get() = EditorConfig(emptyMap())
