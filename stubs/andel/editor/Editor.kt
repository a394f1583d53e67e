// Plain stand-in for the host IDE's caret positions (andel.editor).
package andel.editor

class CaretPosition(val offset: Long)
