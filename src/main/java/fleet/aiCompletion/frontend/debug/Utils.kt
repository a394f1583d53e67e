/*
 * Brings a view of the given type into the action's window, showing an existing one there or
 * navigating to the location to open a new one.
 */
package fleet.aiCompletion.frontend.debug

import com.jetbrains.rhizomedb.exists
import com.jetbrains.rhizomedb.lookup
import fleet.frontend.actions.windowEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.show
import fleet.frontend.layout.window
import fleet.frontend.navigation.ViewEntity
import fleet.frontend.navigation.ViewTypeEntity
import fleet.frontend.navigation.navigate
import fleet.kernel.change
import fleet.navigation.common.api.ViewTypeId
import noria.model.ActionContext

suspend fun <Location> goToView(
    viewTypeId: ViewTypeId<Location>,
    location: Location,
    actionContext: ActionContext
) {
    // A null view type skips the lookup, so control falls through to navigating.
    val viewType = ViewTypeEntity.byId(viewTypeId)
    // Reuse an existing view of this type only if it lives in the action's window
    val viewEntity = viewType
        ?.let {
            lookup(
                ViewEntity<*>::viewType,
                viewType
            )
        }
        ?.firstOrNull { window(it as LayoutEntity) == actionContext.windowEntity }
    // Only this path uses location; an existing view is shown as it is.
    if (viewEntity == null) {
        navigate(
            viewTypeId,
            location,
            ShowOpts(isTransient = true, window = actionContext.windowEntity)
        )
    } else {
        change {
            // Checked again inside the change because the view or window may be gone after the
            // lookup; then nothing is shown.
            if (exists(viewEntity) && exists(actionContext.windowEntity)) {
                show(viewEntity as LayoutEntity, ShowOpts(isTransient = true, window = actionContext.windowEntity))
            }
        }
    }
}
