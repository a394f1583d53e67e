// Plain stand-in for the host IDE's view type ids (fleet.navigation.common.api).
package fleet.navigation.common.api

data class ViewTypeId<T>(val id: String)
