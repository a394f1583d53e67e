// Plain stand-in for the host IDE's entity store (com.jetbrains.rhizomedb): an in-memory list of
// entities with their attribute values. Only the members the plug-in calls are here.
package com.jetbrains.rhizomedb

import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

interface Entity {
  val eid: Int
}

interface LegacyEntity : Entity

@Target(AnnotationTarget.PROPERTY) annotation class CascadeDelete
@Target(AnnotationTarget.PROPERTY) annotation class CascadeDeleteBy
@Target(AnnotationTarget.PROPERTY) annotation class Indexed
@Target(AnnotationTarget.PROPERTY) annotation class Unique

/** The store itself: every entity, and the attribute values of the generated entities. */
object EntityStore {
  val entities = mutableListOf<Entity>()
  val values = HashMap<Pair<Int, Long>, Any?>()
  private val factories = HashMap<KClass<*>, EntityFactory>()
  private var lastEid = 0

  fun nextEid(): Int = ++lastEid

  /** Adds a host entity, a plain class, to the store. */
  fun <T : Entity> add(entity: T): T = entity.also { entities.add(it) }

  /** Finds `XGeneratedRegistrar` for `X` by its name and runs it once. */
  fun factory(klass: KClass<*>): EntityFactory = factories.getOrPut(klass) {
    val registrar = Class.forName(klass.java.name + "GeneratedRegistrar").getField("INSTANCE").get(null) as SchemaRegistrar
    with(registrar) { SchemaBuilder().registerSchema() }
  }
}

/** A change runs its block against the store at once. */
open class ChangeScope {
  inline fun <reified T : Any> new(klass: KClass<T> = T::class, noinline init: T.() -> Unit = {}): T =
    klass.java.cast(EntityStore.add(EntityStore.factory(klass).create(EntityStore.nextEid(), true))).also(init)
}

fun <T : Any> byEntityType(klass: KClass<T>): List<T> = EntityStore.entities.filter { klass.java.isInstance(it) }.map { klass.java.cast(it) }

inline fun <reified T : Any> singleton(klass: KClass<T> = T::class): T = byEntityType(klass).first()

inline fun <reified T : Any> singletonOrNull(): T? = byEntityType(T::class).firstOrNull()

fun exists(entity: Any): Boolean = EntityStore.entities.any { it === entity }

@Suppress("UNCHECKED_CAST")
fun <E, V> lookup(property: KProperty1<E, V>, value: V): List<E> {
  val owner = ((property as CallableReference).owner as KClass<*>).java
  return EntityStore.entities.filter { owner.isInstance(it) && property.get(it as E) == value }.map { it as E }
}

fun <E, V> lookupOne(property: KProperty1<E, V>, value: V): E? = lookup(property, value).firstOrNull()
