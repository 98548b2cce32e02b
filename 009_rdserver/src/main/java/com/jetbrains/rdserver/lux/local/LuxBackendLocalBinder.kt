/*
 * Lets extensions replace parts of a Lux window's Swing tree with local components. The manager
 * walks the window's tree depth-first, asks the binders, in extension order, whether to take each
 * JComponent, lets the first one that does not decline bind it, and registers the resulting model
 * with the adapter under the lifetime.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Container
import javax.swing.JComponent

interface LuxBackendLocalBinder {
  /**
   * ACCEPT binds and still visits the children; ACCEPT_SKIP_SUBTREE binds and skips them.
   */
  enum class AcceptBehavior { ACCEPT, ACCEPT_SKIP_SUBTREE, DO_NOT_ACCEPT }

  class BindingInfo(val model: LxLocalComponent, val hostComponent: JComponent)

  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?

  companion object {
    val EP_NAME: ExtensionPointName<LuxBackendLocalBinder> = ExtensionPointName.create("com.jetbrains.rdserver.luxBackendLocalBinder")
  }
}

object LuxBackendLocalBindingManager {
  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    val binders = LuxBackendLocalBinder.EP_NAME.extensionList
    // With no binders the tree is not walked at all.
    if (binders.isEmpty()) return
    bindTree(lifetime, adapter.window, adapter, binders)
  }

  private fun bindTree(lifetime: Lifetime, container: Container, adapter: LuxComponentAdapter, binders: List<LuxBackendLocalBinder>) {
    for (child in container.components) {
      if (child is JComponent) {
        // map runs before firstOrNull, so every binder's accept is called for each child even
        // after one has accepted.
        val accepting = binders.map { it to it.accept(child, adapter) }.firstOrNull { it.second != LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT }
        if (accepting != null) {
          // A null binding registers nothing, but the skip rule below still applies.
          accepting.first.bind(lifetime, child, adapter)?.let { adapter.addLocalComponent(lifetime, it.model) }
          if (accepting.second == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE) continue
        }
      }
      // Children no binder takes, and those taken with plain ACCEPT, are walked in turn.
      if (child is Container) bindTree(lifetime, child, adapter, binders)
    }
  }
}
