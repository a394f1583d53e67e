// Plain stand-in for the host IDE's validation errors (fleet.frontend.util).
package fleet.frontend.util

class ValidationError(val message: String)
