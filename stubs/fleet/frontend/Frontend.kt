// Plain stand-in for the host IDE's frontend globals (fleet.frontend).
package fleet.frontend

import fleet.kernel.plugins.PluginScope

/** The scope of the plug-in whose view is being rendered. */
object LocalPluginScope {
  lateinit var current: PluginScope
}
