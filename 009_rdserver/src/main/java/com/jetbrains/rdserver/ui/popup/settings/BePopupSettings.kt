/*
 * Collects the settings a popup builder sets for one client session and turns them into a
 * BeAbstractPopup model. Only the content, title, ad text, position context, modality and
 * focusability reach the model. The other fields are kept for callers to read.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Dimension
import javax.swing.Icon
import javax.swing.JComponent

class BePopupSettings(val session: ClientAppSession) {
  class TitleIcon(val regular: Icon?, val inactive: Icon?)

  var title: String? = null

  /**
   * JvmName avoids a JVM signature clash with the setter generated for the title property.
   */
  @JvmName("changeTitle")
  fun setTitle(title: String?) {
    this.title = title
  }

  val titleIcon = TitleIcon(null, null)
  var adText: String? = null
  var modal = false
  /**
   * This is the value getBeModel sends, so setting modal changes the model's modality.
   */
  val isModal: Boolean get() = modal
  /**
   * Constant true, so every model built here is focusable.
   */
  val focusable = true
  var requestFocus = true
  var minimumSize: Dimension? = null
  var size: Dimension? = null
  var isSpeedSearchAlwaysShown = false
  var speedSearchEmptyText: String? = null
  var cancelOnClickOutside = true
  var cancelOnOtherWindowOpen = false
  var cancelOnWindowDeactivation = true
  var cancelKeyEnabled = true
  var cancelCallback: Computable<Boolean>? = null
  var resizable = false
  var movable = false
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation = false
  var footer: JComponent? = null
  var pinCallback: Processor<in JBPopup>? = null
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()

  var context: BePopupPositionContext? = null
  var owner: Component? = null
  val ok = false

  /**
   * The content control is built by the provider under the given lifetime, so any change tracking
   * it sets up ends with that lifetime.
   */
  fun getBeModel(lifetime: Lifetime, popup: JBPopup, provider: BePopupContentProvider): BeAbstractPopup =
    BeAbstractPopup(provider.createContentModel(session, lifetime), title, adText, context, isModal, focusable)
}
