/*
 * Frontend bookkeeping for remote settings pages. It provides a small cache of components ordered
 * most recent first, each with an eviction callback. Per-session managers keep one cache per
 * project, and a per-session helper looks up configurables by project and id. A wrapper combines a
 * remote page with a local one. Per-session instances sit in weak maps, so an entry can vanish
 * once its session is otherwise unreachable.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import java.util.WeakHashMap
import javax.swing.JComponent

interface RemoteConfigurableMarker

class DirectTransferComponentsCache(private val capacity: Int = 5) {
  private val components = LinkedHashMap<JComponent, () -> Unit>()

  /**
   * LinkedHashMap keeps insertion order, so the map is rebuilt to put the component first, then
   * trimmed from the back, running each evicted callback. With capacity 2 holding A,B, putting C
   * gives C,A,B, then B is evicted and its callback runs. Putting an existing component replaces
   * its callback without running the old one.
   */
  fun putAsFirst(component: JComponent, onEvict: () -> Unit) {
    components.remove(component)
    val rest = components.toList()
    components.clear()
    components[component] = onEvict
    for ((key, value) in rest) components[key] = value
    while (components.size > capacity) {
      val last = components.keys.last()
      components.remove(last)?.invoke()
    }
  }

  /**
   * Removing a component does not run its eviction callback.
   */
  fun remove(component: JComponent) {
    components.remove(component)
  }

  fun contains(component: JComponent): Boolean = components.containsKey(component)
}

class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    synchronized(caches) { caches.getOrPut(project) { DirectTransferComponentsCache() } }

  /**
   * Drops every cache without running any eviction callbacks.
   */
  override fun dispose() {
    synchronized(caches) { caches.clear() }
  }

  companion object {
    private val instances = WeakHashMap<ClientAppSession, ThinClientRemoteSettingsManager>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      synchronized(instances) { instances.getOrPut(session) { ThinClientRemoteSettingsManager() } }
  }
}

class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = HashMap<Pair<Project?, String>, Configurable>()

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    synchronized(configurables) { configurables[project to id] ?: configurables[null to id] }

  companion object {
    private val instances = WeakHashMap<ClientAppSession, ThinClientRemoteSettingsConfigurationGroupsHelper>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      synchronized(instances) { instances.getOrPut(session) { ThinClientRemoteSettingsConfigurationGroupsHelper() } }
  }
}

class ThinClientCompositeConfigurableWrapper(
  private val remote: ThinClientRemoteConfigurable,
  private val local: Configurable,
) : HierarchicalConfigurable {
  override fun getDisplayName(): String = remote.getDisplayName()
  override fun getParentId(): String? = remote.getParentId()
  /**
   * A null child returns this wrapper; any other child yields a new wrapper pairing the same
   * remote page with the child as its local part.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable == null) this else ThinClientCompositeConfigurableWrapper(remote, configurable)
  override fun createComponent(): JComponent? = remote.createComponent()
  /**
   * Short-circuits, so local is not asked once remote reports a change.
   */
  override fun isModified(): Boolean = remote.isModified() || local.isModified()
  /**
   * Remote always goes first, and reset and disposal keep the same order; if the remote call
   * throws, the local one is skipped.
   */
  override fun apply() {
    remote.apply()
    local.apply()
  }
  override fun reset() {
    remote.reset()
    local.reset()
  }
  override fun disposeUIResources() {
    remote.disposeUIResources()
    local.disposeUIResources()
  }
}
