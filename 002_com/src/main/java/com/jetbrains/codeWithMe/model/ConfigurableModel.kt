/*
 * Data shapes for settings pages mirrored over the protocol. ConfigurableInfo describes a page and
 * its children. ConfigurableModel carries the page's modified flag, content and top component as
 * properties, plus signals for apply, reset and checking for modification. RemoteSettingsSession
 * keeps the models by string key.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

class ConfigurableChild(val id: String, val displayName: String)

class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val parentId: String? = null,
  val description: String? = null,
  val children: List<ConfigurableChild>? = null,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val isTopComponentProvider: Boolean = false,
  val className: String = "",
)

/**
 * Sealed, so a when over content needs exactly two branches: the BeControl case and the empty
 * case.
 */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content = RdOptionalProperty<ConfigurableComponentContent>()
}

class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}

class TopComponentModel {
  val topComponent = RdOptionalProperty<BeControl>()
  val topComponentControllerModel = RdOptionalProperty<TopComponentControllerModel>()
}

class ConfigurableModel(val id: String) {
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
}

class RemoteSettingsSession {
  /**
   * A ConcurrentHashMap lets several threads add and look up models without outside locking, but
   * it rejects null keys and values.
   */
  val configurablesModels: MutableMap<String, ConfigurableModel> = java.util.concurrent.ConcurrentHashMap()
}
