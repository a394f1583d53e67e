// Plain stand-in for the host IDE's views (fleet.frontend.navigation): a plug-in registers view
// types; navigating opens one in the window, and the start prints it.
package fleet.frontend.navigation

import andel.text.Text
import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityStore
import fleet.common.document.DocumentEntity
import fleet.frontend.layout.LayoutEntity
import fleet.frontend.layout.ShowOpts
import fleet.frontend.layout.WindowEntity
import fleet.frontend.layout.show
import fleet.kernel.plugins.ContributionScope
import fleet.navigation.common.api.ViewTypeId
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import noria.NoriaContext
import noria.ViewState
import noria.model.LookupScope

class RenderOptions

class Renderer(val render: NoriaContext.(RenderOptions) -> Unit)

class ViewHandle<T>(val location: T)

class ViewBuilder<T> {
  fun Renderer(render: NoriaContext.(RenderOptions) -> Unit) = fleet.frontend.navigation.Renderer(render)
}

class View<T>(val factory: ViewBuilder<T>.(ViewHandle<T>) -> Renderer)

class DefaultLocation<T>(val lookup: LookupScope.() -> T?)

class ActionDefinition {
  val aliases = mutableListOf<String>()

  fun alias(name: String) {
    aliases.add(name)
  }
}

class DefaultLocationBuilder<T> {
  var isInternal = false
  val newAction = ActionDefinition()
  val jumpAction = ActionDefinition()

  fun defineNewAction(define: ActionDefinition.() -> Unit = {}) = newAction.define()

  fun defineJumpAction(define: ActionDefinition.() -> Unit = {}) = jumpAction.define()

  fun DefaultLocation(lookup: LookupScope.() -> T?) = fleet.frontend.navigation.DefaultLocation(lookup)
}

class ViewTypeBuilder<T>(val id: ViewTypeId<T>) {
  var displayName: String = id.id
  var defaultPosition = fleet.frontend.layout.ToolPosition.RightPanel
  var location: DefaultLocationBuilder<T>.() -> DefaultLocation<T>? = { null }
  var open: (suspend CoroutineScope.(T) -> View<T>)? = null

  fun defaultLocation(location: DefaultLocationBuilder<T>.() -> DefaultLocation<T>?) {
    this.location = location
  }

  fun Open(open: suspend CoroutineScope.(T) -> View<T>) {
    this.open = open
  }

  fun View(factory: ViewBuilder<T>.(ViewHandle<T>) -> Renderer) = fleet.frontend.navigation.View(factory)
}

class ViewTypeEntity(val builder: ViewTypeBuilder<*>) : Entity {
  override val eid = EntityStore.nextEid()

  companion object {
    fun byId(id: ViewTypeId<*>): ViewTypeEntity? = EntityStore.entities.filterIsInstance<ViewTypeEntity>().firstOrNull { it.builder.id == id }
  }
}

/** An open view: its renderer and the state it keeps between prints. */
class ViewEntity<T>(var viewType: ViewTypeEntity, override val window: WindowEntity, val renderer: Renderer) : LayoutEntity {
  override val eid = EntityStore.nextEid()
  val state = ViewState()

  /** Renders the view once; the context holds the printed lines and numbered controls. */
  fun render(): NoriaContext = NoriaContext(state).also { renderer.render(it, RenderOptions()) }
}

fun <T> ContributionScope.viewType(id: ViewTypeId<T>, serializer: KSerializer<T>, build: ViewTypeBuilder<T>.() -> Unit) {
  EntityStore.add(ViewTypeEntity(ViewTypeBuilder(id).apply(build)))
}

fun ChangeScope.createLocalDocument(text: Text): DocumentEntity = EntityStore.add(DocumentEntity(text, null, null, writable = true))

/** Opens a view of the type at the location and shows it in the window of the options. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> navigate(viewTypeId: ViewTypeId<T>, location: T, opts: ShowOpts) {
  val viewType = ViewTypeEntity.byId(viewTypeId) ?: error("unknown view type ${viewTypeId.id}")
  val builder = viewType.builder as ViewTypeBuilder<T>
  val view = kotlinx.coroutines.coroutineScope { builder.open!!.invoke(this, location) }
  show(EntityStore.add(ViewEntity<T>(viewType, opts.window, view.factory(ViewBuilder(), ViewHandle(location)))), opts)
}
