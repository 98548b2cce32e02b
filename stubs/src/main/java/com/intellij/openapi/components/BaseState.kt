// Stand-in for the host platform: persisted component state made of stored properties.
package com.intellij.openapi.components

import kotlin.reflect.KProperty

interface StoredProperty<T> {
  val name: String?
  fun isEqualToDefault(): Boolean
}

abstract class BaseState {
  private val properties = ArrayList<StoredProperty<Any>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any>> = properties

  protected fun <T> property(defaultValue: T): ValueStoredProperty<T> = ValueStoredProperty(defaultValue)

  class ValueStoredProperty<T>(private val defaultValue: T) : StoredProperty<T> {
    override var name: String? = null
      private set
    private var value = defaultValue

    @Suppress("UNCHECKED_CAST")
    operator fun provideDelegate(thisRef: BaseState, property: KProperty<*>): ValueStoredProperty<T> {
      name = property.name
      thisRef.properties.add(this as StoredProperty<Any>)
      return this
    }

    operator fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

    // Only the value is stored; the platform's BaseState also counts modifications when a property
    // is set.
    operator fun setValue(thisRef: BaseState, property: KProperty<*>, newValue: T) {
      value = newValue
    }

    override fun isEqualToDefault(): Boolean = value == defaultValue
  }
}
