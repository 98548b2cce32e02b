/*
 * Converts Swing components to client controls through converters registered at an extension
 * point. Each converter's component class is read by reflection from its RdConverter type
 * argument. The first converter in extension order whose class the component is an instance of
 * does the conversion. A component that no converter accepts becomes an empty NullComponent.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.lang.reflect.ParameterizedType

interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl

  companion object {
    val EP_NAME: ExtensionPointName<RdConverter<*>> = ExtensionPointName.create("com.jetbrains.rdserver.rdConverter")
  }
}

class NullComponent : BeControl()

inline fun <reified T> explicitSafeCast(value: Any?): T? = value as? T

private fun RdConverter<*>.componentClass(): Class<*>? {
  // Only interfaces the converter class implements directly are searched. For
  // RdConverter<JList<*>>, the raw type JList is taken; a type variable argument gives null, so
  // that converter never matches.
  val type = javaClass.genericInterfaces.filterIsInstance<ParameterizedType>().firstOrNull { it.rawType == RdConverter::class.java }
    ?.actualTypeArguments?.firstOrNull()
  return ((type as? ParameterizedType)?.rawType ?: type) as? Class<*>
}

fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = RdConverter.EP_NAME.extensionList.firstOrNull { it.componentClass()?.isInstance(component) == true }
    ?: return NullComponent()
  @Suppress("UNCHECKED_CAST")
  return (converter as RdConverter<Component>).convert(component, trackOptions, lifetime)
}

@JvmName("toBeModelOf")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this, trackOptions, lifetime)
