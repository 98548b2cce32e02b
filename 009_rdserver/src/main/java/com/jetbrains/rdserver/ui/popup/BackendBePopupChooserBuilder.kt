/*
 * Builds a chooser popup over a JTable, JList or JTree and records its configuration in two places
 * at once. The setters that store a value first copy it into a BePopupSettings object or a
 * BeListPopupContentProvider, then pass it to PopupChooserBuilder so the base builder keeps its
 * own state. Window-level options such as title, footer, pinning, focus, sizing, cancel rules,
 * listeners and ad text go into settings. Item behaviour such as choose and select callbacks, the
 * filtering namer, font, Enter handling and autoselect goes to the provider. Callers configure
 * first and call createPopup last, because that call hands both objects to a
 * BackendBeAbstractPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener

import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
  /**
   * Window-level configuration for the popup, created from the client session in every
   * constructor; createPopup reads settings.session from it and passes the whole object to a new
   * BackendBeAbstractPopup when one has to be built.
   */
  private val settings: BePopupSettings
  /**
   * Wraps the same table, list or tree that is passed to super, so the callbacks and namers
   * recorded here refer to the component the base builder shows; createPopup attaches it to the
   * returned popup.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  /**
   * @see PopupChooserBuilder.PopupChooserBuilder(JTable)
   */
  constructor(session: ClientAppSession, table: JTable) : super(table) {
    // The provider is created before the settings so that modifySettings can apply
    // component-specific adjustments to the fresh settings; any setter called later assigns its
    // own field again, so the caller's value wins for that field.
    contentProvider = BeListPopupContentProvider(table)
    settings = BePopupSettings(session).apply {
      contentProvider.modifySettings(this)
    }
  }


  /**
   * @see PopupChooserBuilder.PopupChooserBuilder(JList)
   */
  constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
    // Same order as the table constructor: build the provider from the list, then let it adjust
    // the new settings.
    contentProvider = BeListPopupContentProvider(jList)
    settings = BePopupSettings(session).apply {
      contentProvider.modifySettings(this)
    }
  }

  /**
   * @see PopupChooserBuilder.PopupChooserBuilder(JTree)
   */
  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    // Same order again for a tree: provider first, then settings adjusted by it.
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).apply {
      contentProvider.modifySettings(this)
    }
  }

  /**
   * @see PopupChooserBuilder.setTitle
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> {
    // The title is stored before delegating, and this builder is returned instead of super's
    // result, so chained calls keep reaching these overrides.
    settings.title = title
    super.setTitle(title)
    return this
  }

  /**
   * @see PopupChooserBuilder.setItemChosenCallback
   */
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
    // The single-item callback is recorded in the provider and in the base builder; the multi-item
    // and Runnable forms below are recorded separately, so setting one does not replace the others
    // in the provider.
    contentProvider.setItemChosenCallBack(callback)
    return super.setItemChosenCallback(callback)
  }

  /**
   * @see PopupChooserBuilder.setItemsChosenCallback
   */
  override fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T> {
    contentProvider.setItemsChosenCallBack(callback)
    return super.setItemsChosenCallback(callback)
  }

  /**
   * @see PopupChooserBuilder.setItemChosenCallback
   */
  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
    // The Runnable form goes to its own provider slot rather than the Consumer one.
    contentProvider.setItemChosenRunnable(runnable)
    return super.setItemChosenCallback(runnable)
  }

  /**
   * @see PopupChooserBuilder.setSouthComponent
   */
  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
    // The south component becomes the popup footer in settings.
    settings.footer = cmp
    return super.setSouthComponent(cmp)
  }

  /**
   * @see PopupChooserBuilder.setCouldPin
   */
  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
    // A null callback is recorded as given, both here and in the base builder.
    settings.pinCallback = callback
    return super.setCouldPin(callback)
  }

  /**
   * @see PopupChooserBuilder.setRequestFocus
   */
  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
    settings.requestFocus = requestFocus
    return super.setRequestFocus(requestFocus)
  }

  /**
   * @see PopupChooserBuilder.setResizable
   */
  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
    settings.resizable = forceResizable
    return super.setResizable(forceResizable)
  }

  /**
   * @see PopupChooserBuilder.setMovable
   */
  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
    settings.movable = forceMovable
    return super.setMovable(forceMovable)
  }

  /**
   * @see PopupChooserBuilder.setDimensionServiceKey
   */
  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
    // The key may be null and is stored unchanged; setUseDimensionServiceForXYLocation decides
    // whether it also governs location.
    settings.dimensionServiceKey = key
    return super.setDimensionServiceKey(key)
  }

  /**
   * @see PopupChooserBuilder.setUseDimensionServiceForXYLocation
   */
  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
    settings.useKeyForXYLocation = use
    return super.setUseDimensionServiceForXYLocation(use)
  }

  /**
   * @see PopupChooserBuilder.setCommandButton
   */
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
    // The command button is placed in the right toolbar slot; setSettingButton below fills the
    // left one.
    settings.rightToolbarComponent = commandButton
    return super.setCommandButton(commandButton)
  }

  /**
   * @see PopupChooserBuilder.setModalContext
   */
  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
    settings.modal = modalContext
    return super.setModalContext(modalContext)
  }

  /**
   * @see PopupChooserBuilder.setMinSize
   */
  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
    // A null dimension is stored as is.
    settings.minimumSize = dimension
    return super.setMinSize(dimension)
  }

  /**
   * @see PopupChooserBuilder.registerKeyboardAction
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {

    // Keyboard actions are kept only by the base builder; nothing is copied into settings or the
    // provider.
    return super.registerKeyboardAction(keyStroke, actionListener)
  }

  /**
   * @see PopupChooserBuilder.setCancelKeyEnabled
   */
  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
    settings.cancelKeyEnabled = enabled
    return super.setCancelKeyEnabled(enabled)
  }

  /**
   * @see PopupChooserBuilder.setCancelCallback
   */
  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
    // The cancel callback may be null and is recorded unchanged alongside the cancel-key and
    // click-outside flags.
    settings.cancelCallback = callback
    return super.setCancelCallback(callback)
  }

  /**
   * @see PopupChooserBuilder.setCancelOnClickOutside
   */
  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
    settings.cancelOnClickOutside = cancelOnClickOutside
    return super.setCancelOnClickOutside(cancelOnClickOutside)
  }

  /**
   * @see PopupChooserBuilder.setSettingButton
   */
  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
    // The settings button maps to the left toolbar component.
    settings.leftToolbarComponent = button
    return super.setSettingButton(button)
  }

  /**
   * @see PopupChooserBuilder.addListener
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
    // Listeners are appended to settings.popupListeners on each call instead of replacing one
    // another.
    settings.popupListeners.add(listener)
    return super.addListener(listener)
  }

  /**
   * @see PopupChooserBuilder.setFilteringEnabled(...)
   */
  override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {

    // The incoming namer accepts Any, but the provider takes a typed namer, so it is wrapped in a
    // Function<T, String> that returns the same string for each item; null stays null. For
    // example, if the namer maps an item to "Open", the wrapper also yields "Open" for that item.
    val resultType: Function<T, String>? = if (namer == null) {
      null
    } else {
      Function<T, String> { item ->
        namer.`fun`(item)
      }
    }


    // The provider gets the typed wrapper, while super still receives the original untyped namer.
    this.contentProvider.setNamerForFiltering(resultType)
    return super.setFilteringEnabled(namer)
  }

  /**
   * @see PopupChooserBuilder.setNamerForFiltering
   */
  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
    // Here the namer is already typed, so the same object goes to both the provider and the base
    // builder.
    contentProvider.setNamerForFiltering(namer)
    return super.setNamerForFiltering(namer)
  }

  /**
   * @see PopupChooserBuilder.setFilterAlwaysVisible
   */
  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
    // Only the provider and the base builder learn about the filter visibility; settings are
    // untouched.
    contentProvider.setFilterAlwaysVisible(state)
    return super.setFilterAlwaysVisible(state)
  }

  /**
   * @see PopupChooserBuilder.setAutoSelectIfEmpty
   */
  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoSelectIfEmpty(autoSelect)
    return super.setAutoSelectIfEmpty(autoSelect)
  }

  /**
   * @see PopupChooserBuilder.setSelectionMode
   */
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
    // Selection mode is kept only by the base builder.
    return super.setSelectionMode(selection)
  }


  /**
   * @see PopupChooserBuilder.setSelectedValue
   */
  override fun setSelectedValue(preselection: T?, shouldScroll: Boolean): IPopupChooserBuilder<T> {

    // Only the scroll flag reaches the provider; the preselected value itself is held only by the
    // base builder.
    contentProvider.setShouldScrollToPreselectedValue(shouldScroll)

    return super.setSelectedValue(preselection,shouldScroll)
  }

  /**
   * @see PopupChooserBuilder.setItemSelectedCallback
   */
  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {

    // A null consumer is forwarded to both receivers unchanged.
    contentProvider.setItemSelectedCallback(c)

    return super.setItemSelectedCallback(c)
  }

  /**
   * @see PopupChooserBuilder.setFont
   */
  override fun setFont(f: Font?): IPopupChooserBuilder<T> {

    // The font is recorded in the provider before the base builder applies it.
    contentProvider.setFont(f)

    return super.setFont(f)
  }

  /**
   * @see PopupChooserBuilder.setRenderer
   */
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
    // The renderer is kept only by the base builder.
    return super.setRenderer(renderer)
  }

  /**
   * @see PopupChooserBuilder.createPopup
   */
  override fun createPopup(): JBPopup {
    // The base popup is built inside the session helper's allowComponentPopup block, and the type
    // of its result decides which branch follows.
    val popup: JBPopup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup { super.createPopup() }
    // Both branches return a BackendBeAbstractPopup. If the base builder already produced one,
    // only the provider is attached to it. Otherwise the base result is not returned, and a new
    // popup is built from settings and the provider alone.
    return if (popup is BackendBeAbstractPopup) {
      popup.popupContentProvider = contentProvider
      popup
    } else {
      BackendBeAbstractPopup(settings, contentProvider)
    }
  }

  /**
   * @see PopupChooserBuilder.getBackgroundUpdater
   */
  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }

  /**
   * @see PopupChooserBuilder.withHintUpdateSupply
   */
  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
    return super.withHintUpdateSupply()
  }

  /**
   * @see PopupChooserBuilder.addAdditionalChooseKeystroke
   */
  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
    return super.addAdditionalChooseKeystroke(keyStroke)
  }

  /**
   * @see PopupChooserBuilder.setContentSplitter
   */
  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
    return super.setContentSplitter(splitter)
  }

  /**
   * @see PopupChooserBuilder.setAdText
   */
  override fun setAdText(ad: String?): PopupChooserBuilder<T> {
    // This overload only delegates; the two-argument form below also stores the text in settings.
    return super.setAdText(ad)
  }

  /**
   * @see PopupChooserBuilder.setAccessibleName
   */
  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
    return super.setAccessibleName(title)
  }

  /**
   * @see PopupChooserBuilder.getVisibleRowCount
   */
  override fun getVisibleRowCount(): Int {
    return super.getVisibleRowCount()
  }

  /**
   * @see PopupChooserBuilder.setVisibleRowCount
   */
  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
    return super.setVisibleRowCount(visibleRowCount)
  }

  /**
   * @see PopupChooserBuilder.setCloseOnEnter
   */
  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {

    // Close-on-Enter is recorded in the provider as well as the base builder.
    contentProvider.setCloseOnEnter(closeOnEnter)

    return super.setCloseOnEnter(closeOnEnter)
  }

  /**
   * @see PopupChooserBuilder.setFocusOwners
   */
  override fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> {
    return super.setFocusOwners(focusOwners)
  }

  /**
   * @see PopupChooserBuilder.setAdText
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
    // The ad text is stored in settings, but the alignment is passed only to super.
    settings.adText = ad
    return super.setAdText(ad, alignment)
  }

  /**
   * @see PopupChooserBuilder.getItemsNamer
   */
  override fun getItemsNamer(): Function<in T, String>? {
    return super.getItemsNamer()
  }

  /**
   * Each call returns a new empty JBScrollPane with no view attached.
   */
  fun getScrollPane(): JScrollPane {
    return JBScrollPane()
  }

  /**
   * @see PopupChooserBuilder.getChooserComponent
   */
  override fun getChooserComponent(): JComponent {

    return super.getChooserComponent()
  }

  /**
   * @see PopupChooserBuilder.setEastComponent
   */
  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
    return super.setEastComponent(cmp)
  }

  /**
   * @see PopupChooserBuilder.setAlpha
   */
  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
    return super.setAlpha(alpha)
  }

  /**
   * @see PopupChooserBuilder.setMayBeParent
   */
  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
    return super.setMayBeParent(mayBeParent)
  }

  /**
   * @see PopupChooserBuilder.getPreferableFocusComponent
   */
  override fun getPreferableFocusComponent(): JComponent {
    return super.getPreferableFocusComponent()
  }

  /**
   * @see PopupChooserBuilder.addCenterComponentToContentPane
   */
  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    super.addCenterComponentToContentPane(contentPane, component)
  }

  /**
   * @see PopupChooserBuilder.setAutoselectOnMouseMove
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {

    // Autoselect on mouse move is recorded in the provider under its own name before delegating.
    contentProvider.setAutoselectOnMove(doAutoSelect)

    return super.setAutoselectOnMouseMove(doAutoSelect)
  }

  /**
   * @see PopupChooserBuilder.isAutoselectOnMouseMove
   */
  override fun isAutoselectOnMouseMove(): Boolean {
    return super.isAutoselectOnMouseMove()
  }

  /**
   * @see PopupChooserBuilder.setCancelOnWindowDeactivation
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {

    // Deactivation cancelling is recorded in settings together with the other cancel options.
    settings.cancelOnWindowDeactivation = cancelOnWindowDeactivation
    return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
  }

  /**
   * @see PopupChooserBuilder.setCancelOnOtherWindowOpen
   */
  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {

    // Stored under settings.cancelOnOtherWindowOpen before the base builder receives the same
    // flag.
    settings.cancelOnOtherWindowOpen = cancelOnWindow

    return super.setCancelOnOtherWindowOpen(cancelOnWindow)
  }

  /**
   * @see PopupChooserBuilder.setAutoPackHeightOnFiltering
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
    // Auto-packing of height during filtering is kept only by the base builder.
    return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  }

  /**
   * @see PopupChooserBuilder.isAutoPackHeightOnFiltering
   */
  override fun isAutoPackHeightOnFiltering(): Boolean {
    return super.isAutoPackHeightOnFiltering()
  }

}
