package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Font
import javax.swing.JComponent

abstract class BePopupContentProvider(val initialContent: JComponent) {
  var finalRunnable: Runnable? = null

  open fun modifySettings(settings: BePopupSettings) {}

  open fun createContentModel(session: ClientAppSession, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(session, popupOptions = BeConversionContext.POPUP), lifetime)
}

open class BeLuxPopupContentProvider(initialContent: JComponent) : BePopupContentProvider(initialContent)

/**
 * The content of a chooser popup (a list, table or tree). The client's choice is not passed back to the backend here,
 * so what the chooser builder sets on it (callbacks, filtering, selection behaviour) is accepted and not used.
 */
class BeListPopupContentProvider<T>(chooser: JComponent) : BePopupContentProvider(chooser) {
  fun setItemChosenCallBack(callback: Consumer<in T>) {}
  fun setItemsChosenCallBack(callback: Consumer<in Set<T>>) {}
  fun setItemChosenRunnable(runnable: Runnable) {}
  fun setItemSelectedCallback(callback: Consumer<in T>?) {}
  fun setNamerForFiltering(namer: Function<in T, String>?) {}
  fun setFilterAlwaysVisible(state: Boolean) {}
  fun setAutoSelectIfEmpty(autoSelect: Boolean) {}
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) {}
  fun setFont(font: Font?) {}
  fun setCloseOnEnter(closeOnEnter: Boolean) {}
  fun setAutoselectOnMove(autoselect: Boolean) {}
}
