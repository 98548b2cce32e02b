package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.lang.reflect.ParameterizedType

/** Converts a Swing component of type [T] to the model of a control the client draws. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl

  companion object {
    val EP_NAME: ExtensionPointName<RdConverter<*>> = ExtensionPointName.create("com.jetbrains.rdserver.rdConverter")
  }
}

/** The model of a component no converter knows: the client draws nothing for it. */
class NullComponent : BeControl()

inline fun <reified T> explicitSafeCast(value: Any?): T? = value as? T

/** The component class a converter is written for: the type argument it gives [RdConverter]. */
private fun RdConverter<*>.componentClass(): Class<*>? {
  val type = javaClass.genericInterfaces.filterIsInstance<ParameterizedType>().firstOrNull { it.rawType == RdConverter::class.java }
    ?.actualTypeArguments?.firstOrNull()
  return ((type as? ParameterizedType)?.rawType ?: type) as? Class<*>
}

/** Converts [component] with the first registered converter for its class; a component no converter knows becomes a [NullComponent]. */
fun toBeModel(component: Component, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = RdConverter.EP_NAME.extensionList.firstOrNull { it.componentClass()?.isInstance(component) == true }
    ?: return NullComponent()
  @Suppress("UNCHECKED_CAST")
  return (converter as RdConverter<Component>).convert(component, trackOptions, lifetime)
}

@JvmName("toBeModelOf")
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = toBeModel(this, trackOptions, lifetime)
