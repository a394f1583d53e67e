// Plain stand-in for the host IDE's language ids (fleet.api.workspace.document).
package fleet.api.workspace.document

data class LanguageId(val name: String)
