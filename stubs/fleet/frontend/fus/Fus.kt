// Plain stand-in for the host IDE's usage report helpers (fleet.frontend.fus).
package fleet.frontend.fus

import fleet.common.document.DocumentEntity
import fleet.common.document.languageId

object ReportUtil {
  /** The language as usage reports name it: lower case, "text" without a language. */
  fun getLanguageId(document: DocumentEntity): String = document.languageId?.name?.lowercase() ?: "text"
}
