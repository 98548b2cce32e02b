/*
 * Holds the reactive state of a port-forwarding tab: flags for saving, remote mode, unsaved
 * changes and input errors, the selected port, and three per-kind port lists. Ports are routed
 * into the reverse, direct or exposed list by their runtime type. Any change to those lists
 * rebuilds allForwardedPorts as their concatenation in that order, so an index into the combined
 * list maps back onto one per-kind list.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

internal data class PortForwardingTabState(var isSaving: Boolean = false,
                                           val hasPorts: Property<Boolean> = Property(false),
                                           val selectedPort: Property<ForwardedPortUiData?> = Property(null),
                                           val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                           val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                           val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                           val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
                                           val isRemote: Property<Boolean> = Property(false),
                                           val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
                                           var hasNoInputErrors: Property<Boolean> = Property(true)) {

  /**
   * This order must match the order used in updateAllForwardedPortsList, because
   * removeForwardedPortAt walks the lists in this order to resolve a combined index.
   */
  val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    // Keep the combined list in sync with every per-kind list
    allListsForForwardedPorts.forEach { list -> list.advise(Lifetime.Eternal) { updateAllForwardedPortsList() } }
  }

  /**
   * Treats index as a position in the combined list. With sizes 2, 3 and 1, index 3 is past the
   * first list, becomes 1 and removes directForwardPorts[1]. Returns null once the index passes
   * the total size.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var currentIndex = index
    for (list in allListsForForwardedPorts) {
      if (currentIndex < list.size) {
        return list.removeAt(currentIndex)
      }
      currentIndex -= list.size
    }
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) = portsData.forEach { addForwardedPort(it) }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * Any other subtype throws IllegalStateException, so both adding and removing fail for it.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData) =
    when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> error("Unknown port data type: ${portUiData::class.java.simpleName}")
    }

  /**
   * Rebuilds the whole combined list from scratch on every change to any per-kind list.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }
}
