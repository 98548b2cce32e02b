package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import com.intellij.ui.dsl.listCellRenderer.LcrRow
import com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider
import javax.swing.ListCellRenderer

class BeUIDslRendererProvider : DefaultUiDslRendererProvider() {
  // Only remote clients get the custom row renderer; the local client keeps the default one.
  private fun isApplicable(): Boolean {
    return !ClientId.isCurrentlyUnderLocalId
  }

  override fun <T> getLcrRenderer(renderContent: (LcrRow<T>) -> Unit): ListCellRenderer<T?> {
    if (!isApplicable()) return super.getLcrRenderer(renderContent)

    return BeUIDslListRowRenderer<T>(renderContent)
  }
}
