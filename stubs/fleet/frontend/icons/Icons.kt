// Plain stand-in for the host IDE's icons (fleet.frontend.icons): an icon prints as its key's name.
package fleet.frontend.icons

class IconKey(val name: String)

object IconKeys {
  val checkmark = IconKey("checkmark")
  val close = IconKey("close")
  val errorOutlineWhite = IconKey("error")
  val openInTab = IconKey("openInTab")
}
