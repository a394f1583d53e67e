// Plain stand-in for the runtime that generated entity code calls (com.jetbrains.rhizomedb.impl):
// attributes are declared per property and values live in EntityStore.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityStore
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

open class BaseEntity(override val eid: Int, val type: KClass<*>, val initialized: Boolean) : Entity

interface EntityFactory {
  fun create(eid: Int, initialized: Boolean): Entity
}

class SchemaBuilder

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

class RTSchemaConstructor(vararg val flags: Boolean)

/**
 * Every SchemaBuilder shares this one map, because the builder argument is ignored in the
 * functions below, unlike the real runtime, which registers attributes through the builder.
 */
private val attributes = HashMap<KProperty1<*, *>, Int>()
private var lastAttribute = 0

fun RTsuperclass(builder: SchemaBuilder, klass: KClass<*>) {}

fun RTfindAttribute(builder: SchemaBuilder, property: KProperty1<*, *>): Int? = attributes[property]

fun RTaddPropertyToAttribute(builder: SchemaBuilder, attribute: Int, property: KProperty1<*, *>) {
  attributes[property] = attribute
}

fun RTdeclareAttribute(builder: SchemaBuilder, property: KProperty1<*, *>, name: String, schema: RTSchemaConstructor) {
  attributes.getOrPut(property) { ++lastAttribute }
}

fun RTget(entity: Entity, attribute: Long): Any? = EntityStore.values[entity.eid to attribute]

fun RTset(entity: Entity, attribute: Long, value: Any?) {
  EntityStore.values[entity.eid to attribute] = value
}
