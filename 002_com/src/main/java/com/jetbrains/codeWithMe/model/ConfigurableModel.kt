package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A child page of a remote settings page, shown as a link on its default content. */
class ConfigurableChild(val id: String, val displayName: String)

/** What the backend tells about one of its settings pages. */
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

/** The content of a remote settings page: a backend-drawn control, or nothing (then the page lists its children). */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** A request for a page's content; the backend answers by setting [content]. */
class ConfigurableComponent {
  val content = RdOptionalProperty<ConfigurableComponentContent>()
}

/** What the top component of a remote page shows in the settings editor's banner. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)
}

/** A request for a page's top component; the backend answers through [topComponent] and [topComponentControllerModel]. */
class TopComponentModel {
  val topComponent = RdOptionalProperty<BeControl>()
  val topComponentControllerModel = RdOptionalProperty<TopComponentControllerModel>()
}

/** One remote settings page while the settings editor shows it: the requests to the backend and its modified state. */
class ConfigurableModel(val id: String) {
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
  val checkIsModified = Signal<Unit>()
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
}

/** A settings session with the backend: the pages open in the settings editor by id. */
class RemoteSettingsSession {
  val configurablesModels: MutableMap<String, ConfigurableModel> = java.util.concurrent.ConcurrentHashMap()
}
