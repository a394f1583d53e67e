// Plain stand-in for the host IDE's UI runtime internals (noria.impl), the forms that compiled
// UI code calls.
package noria.impl

import noria.NoriaContext
import noria.NoriaState

object Runtime {
  fun enterScope(context: NoriaContext, id: Int) = context.noriaState!!.push(id)

  fun exitScope(context: NoriaContext) = context.noriaState!!.pop()

  fun <T> closure(deps: Array<Any?>, function: T): T = function

  @JvmName("closureOf")
  fun <T> closure(vararg deps: Any?, function: T): T = function
}

fun NoriaState.enterScope(key: Any?) = push(key)

fun NoriaState.exitScope() = pop()
