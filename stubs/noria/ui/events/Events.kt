// Plain stand-in for the host IDE's UI events (noria.ui.events).
package noria.ui.events

import noria.model.ActionContext

/** What a control's handler runs in: the action context of its window. */
class HandlerScope(val actionContext: ActionContext)
