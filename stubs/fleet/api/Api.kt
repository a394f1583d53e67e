// Plain stand-in for the host IDE's API types (fleet.api).
package fleet.api

data class FileAddress(val path: String)

enum class Os { Linux, Windows, Macos }
