// Plain stand-in for the host IDE's layout (fleet.frontend.layout): one window, which shows one view.
package fleet.frontend.layout

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityStore

enum class ToolPosition { BottomPanel, RightPanel }

class WindowEntity : Entity {
  override val eid = EntityStore.nextEid()
  var shown: LayoutEntity? = null
}

interface LayoutEntity : Entity {
  val window: WindowEntity
}

class ShowOpts(val isTransient: Boolean, val window: WindowEntity)

val mainWindow: WindowEntity by lazy { EntityStore.add(WindowEntity()) }

fun window(entity: LayoutEntity): WindowEntity = entity.window

fun show(entity: LayoutEntity, opts: ShowOpts) {
  opts.window.shown = entity
}
