// Plain stand-in for the host IDE's per-document settings (fleet.frontend.document).
package fleet.frontend.document

import fleet.common.document.DocumentEntity
import fleet.common.settings.SettingsKey
import fleet.common.settings.documentValues

/** The document's own value when the key supports contexts and one is set, else the global one. */
@Suppress("UNCHECKED_CAST")
fun <T> querySettingsKey(key: SettingsKey<T>, document: DocumentEntity): T =
  if (key.supportContexts && (document to key.key) in documentValues) documentValues[document to key.key] as T
  else fleet.common.settings.querySettingsKey(key)
