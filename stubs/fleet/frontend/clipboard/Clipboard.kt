// Plain stand-in for the host IDE's clipboard (fleet.frontend.clipboard): in memory, and printed.
package fleet.frontend.clipboard

import noria.windowManagement.api.WindowManager

var clipboardText: String? = null

suspend fun WindowManager.putToClipboard(text: String) {
  clipboardText = text
  println("clipboard: $text")
}
