// Plain stand-in for the UI runtime types in the form the plug-in calls them (androidx.compose.runtime).
package androidx.compose.runtime

annotation class Composable

interface State<T> {
  val value: T
}
