// Plain stand-in for the host IDE's actions (fleet.frontend.actions): an action is found by the
// name of its id, once that id is registered.
package fleet.frontend.actions

import fleet.dock.connectors.fus.EventField
import fleet.frontend.layout.WindowEntity
import fleet.frontend.navigation.DefaultLocationBuilder
import fleet.kernel.plugins.ContributionScope
import noria.model.ActionContext

data class ActionId(val name: String)

class Action(val id: ActionId, val text: String, val perform: (ActionContext) -> Unit)

val registeredActionIds = mutableSetOf<ActionId>()
val registeredActions = mutableListOf<Action>()

fun ContributionScope.actionIds(vararg ids: ActionId) {
  registeredActionIds.addAll(ids)
}

fun ContributionScope.actions(vararg actions: Action) {
  registeredActions.addAll(actions)
}

fun findAction(name: String): Action? = registeredActions.firstOrNull { it.id.name == name && it.id in registeredActionIds }

val ActionContext.windowEntity: WindowEntity get() = window

/** Marks the view's actions as internal ones. */
fun DefaultLocationBuilder<*>.internal() {
  isInternal = true
}

object ActionsReports {
  object FieldsDescriptor {
    val languageIdField = EventField<String?>("languageId")
  }
}
