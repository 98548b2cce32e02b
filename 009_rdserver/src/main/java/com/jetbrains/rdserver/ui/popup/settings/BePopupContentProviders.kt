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

/** The content of a popup shown on a client: the Swing content it starts with, converted to a control model when shown. */
abstract class BePopupContentProvider(val initialContent: JComponent) {
  /** Runs once the popup is closed. */
  var finalRunnable: Runnable? = null

  /** Lets the content adjust the popup's settings. */
  open fun modifySettings(settings: BePopupSettings) {}

  open fun createContentModel(session: ClientAppSession, lifetime: Lifetime): BeControl =
    initialContent.toBeModel(TrackOptions(session, popupOptions = BeConversionContext.POPUP), lifetime)
}

/** Content shown on the client as it is drawn on the backend (lux), so its size changes are passed on. */
open class BeLuxPopupContentProvider(initialContent: JComponent) : BePopupContentProvider(initialContent)

/** The content of a chooser popup (a list, table or tree) and what the chooser builder set on it. */
class BeListPopupContentProvider<T>(chooser: JComponent) : BePopupContentProvider(chooser) {
  private var chosen: Consumer<in T>? = null
  private var allChosen: Consumer<in Set<T>>? = null
  private var chosenRunnable: Runnable? = null
  private var selected: Consumer<in T>? = null
  private var itemNamer: Function<in T, String>? = null
  private var filterShown = false
  private var selectIfEmpty = true
  private var scrollToPreselected = true
  private var itemFont: Font? = null
  private var enterCloses = true
  private var selectOnMove = true

  fun setItemChosenCallBack(callback: Consumer<in T>) { chosen = callback }
  fun setItemsChosenCallBack(callback: Consumer<in Set<T>>) { allChosen = callback }
  fun setItemChosenRunnable(runnable: Runnable) { chosenRunnable = runnable }
  fun setItemSelectedCallback(callback: Consumer<in T>?) { selected = callback }
  fun setNamerForFiltering(namer: Function<in T, String>?) { itemNamer = namer }
  fun setFilterAlwaysVisible(state: Boolean) { filterShown = state }
  fun setAutoSelectIfEmpty(autoSelect: Boolean) { selectIfEmpty = autoSelect }
  fun setShouldScrollToPreselectedValue(shouldScroll: Boolean) { scrollToPreselected = shouldScroll }
  fun setFont(font: Font?) { itemFont = font }
  fun setCloseOnEnter(closeOnEnter: Boolean) { enterCloses = closeOnEnter }
  fun setAutoselectOnMove(autoselect: Boolean) { selectOnMove = autoselect }
}
