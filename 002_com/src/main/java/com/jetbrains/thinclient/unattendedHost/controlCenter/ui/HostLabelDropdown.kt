/*
 * Shows an action as a clickable toolbar panel that holds an icon, a status label and a host
 * label, and keeps them in step with the action's Presentation through a property listener. Mouse
 * events update two flags, `myRollover` and `myMouseDown`. `getPopState` turns these flags into a
 * button state, and `backgroundColor` and the painting code read that state. A left-button release
 * while the pointer is still over the panel runs the action through `ActionManagerEx` callbacks,
 * records the click and asks the enclosing toolbar to refresh. `updateShowState` adds or removes
 * the host label, and the hover background is dropped while it is hidden.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionButtonComponent.*
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JPanel

/**
 * Implementing ActionButtonComponent lets ActionButtonLook paint this panel from the state
 * returned by getPopState.
 */
class HostLabelDropdown constructor(
  private val action: AnAction,
  private val place: String,
  private val presentation: Presentation
) : JPanel(), ActionButtonComponent {
  private val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
  private val iconLabel = IconLabel(this, AllIcons.Debugger.Console)
  private val hostLabel = HostLabel(this)
  /**
   * Mouse events that land on the status label are not delivered to this panel, so in the main
   * menu toolbar they are passed on to keep rollover and clicks working.
   */
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val look = ActionButtonLook.SYSTEM_LOOK

  /**
   * Records whether hostLabel is currently a child, so repeated calls never add or remove it
   * twice.
   */
  private var _shouldShow = true

  private var myRollover = false
  private var myMouseDown = false

  init {
    layout = BoxLayout(this, BoxLayout.X_AXIS)
    isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    // The panel can take focus only with a screen reader active, so getPopState can return
    // SELECTED only in that case.
    isFocusable = ScreenReader.isActive()
    // Enabling mouse events without listeners makes Swing route them to processMouseEvent below.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    // The client property is cast to a nullable StatusLabelUpdate and destructured into kind and
    // message; if the property is absent, the status label keeps its default.
    val initialStatus = presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?
    initialStatus?.let { (kind, message) -> statusLabel.updateStatus(kind, message) }

    // A null new value is ignored for text, icon and status, but a null description clears the
    // tooltip.
    presentation.addPropertyChangeListener { evt ->
      when (evt.propertyName) {
        Presentation.PROP_TEXT -> {
          (evt.newValue as? @Nls String?)?.let { text = it }
        }
        Presentation.PROP_DESCRIPTION -> {
          tooltipText = evt.newValue as? @Nls String?
        }
        Presentation.PROP_ICON -> {
          (evt.newValue as? Icon)?.let { iconLabel.icon = it }
        }
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (evt.newValue as? StatusLabelUpdate?)?.let { (kind, message) ->
            statusLabel.updateStatus(kind, message)
          }
        }
      }
    }
    // At construction popState is NORMAL, so this gives the named Button.background colour.
    background = backgroundColor
    add(iconLabel)

    // Children are laid out left to right as icon, status, host; updateShowState re-adds the host
    // label at the end.
    add(statusLabel)
    add(hostLabel)
  }

  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    // Lets this component track hover state for mouse events received by the status label.
    if (place != ActionPlaces.EDITOR_MAIN_MENU_TOOLBAR) return
    processMouseEvent(e)
  }

  /**
   * For example, calling with false twice removes hostLabel once, and a later true adds it back
   * once.
   */
  fun updateShowState(shouldShow: Boolean) {
    when {
      !shouldShow -> {
        if (_shouldShow) {
          remove(hostLabel)
        }
      }
      shouldShow -> {
        if (!_shouldShow) {
          add(hostLabel)
        }
      }
    }
    _shouldShow = shouldShow
  }

  private var text: @Nls(capitalization = Nls.Capitalization.Title) String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  private var tooltipText: @Nls(capitalization = Nls.Capitalization.Sentence) String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
    }
    else {
      look.paintBackground(g, this)
    }
  }

  /**
   * Fills a rounded rectangle of the full size using the toolbar hover arc, and only for
   * non-NORMAL states; the Graphics copy is disposed even if painting throws.
   */
  private fun paintBackgroundNewUi(g: Graphics) {
    // no background for unselected toolbar items
    if (popState == NORMAL) {
      return
    }
    val r = Rectangle(size)
    // Null while hovered or pressed with the host label hidden, so nothing is drawn.
    val bgColor = backgroundColor ?: return

    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float //hovered
      g2d.color = bgColor
      g2d.fill(
        RoundRectangle2D.Float(
          r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc)
      )
    }
    finally {
      g2d.dispose()
    }
  }

  /**
   * JPanel's constructor calls updateUI before this class's fields are assigned, so look can still
   * be null here despite its type.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    } else {
      look?.updateUI()
    }
  }

  private fun updateToolTipText(description: @Nls(capitalization = Nls.Capitalization.Sentence) String?) {
    // With IDE help tooltips disabled, a plain Swing tooltip is used; otherwise any old
    // HelpTooltip is removed and a new one is installed only for non-empty text.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      setToolTipText(description)
      return
    }

    HelpTooltip.dispose(this)
    if (!description.isNullOrEmpty()) {
      HelpTooltip()
        .setDescription(description)
        .installOn(this)
    }
  }

  /**
   * A press counts only for the primary button without the meta modifier.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    return e.isMetaDown || e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    val dc = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(dc,
                                          presentation,
                                          place,
                                          ActionUiKind.TOOLBAR,
                                          e)
    if (!isEnabled) {
      return
    }

    val manager = event.actionManager
    // The action runs between the action manager's before and after callbacks; statistics and the
    // toolbar refresh follow only if it reports being performed.
    val result = (manager as ActionManagerEx).performWithActionCallbacks(
      action,
      event
    ) {
      actionPerformed(event)
    }
    if (!result.isPerformed) return

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // Refreshes the toolbar's action presentations, since running the action may have changed
    // them.
    ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * A release runs the action only while still rolled over: pressing, dragging out (MOUSE_EXITED
   * clears myRollover) and releasing does nothing.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)
    if (e.isConsumed) {
      return
    }

    val skipPress = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }

        myMouseDown = true
        repaint()
      }

      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) {
          return
        }
        if (!isEnabled) {
          return
        }

        myMouseDown = false
        if (myRollover) {
          performAction(e)
        }
        repaint()
      }

      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }

  /**
   * Width comes from the children's layout; the height is fixed to the toolbar's minimum button
   * height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  /**
   * Rolled over, enabled and pressed gives PUSHED; rolled over and enabled gives POPPED; otherwise
   * SELECTED if focused, else NORMAL.
   */
  override fun getPopState(): Int {
    if (myRollover) {
      if (myMouseDown && isEnabled) {
        return PUSHED
      }
      if (isEnabled) {
        return POPPED
      }
    }
    return if (isFocusOwner) SELECTED else NORMAL
  }

  /**
   * Hover and press states use the header colour for that state, and all other states fall back to
   * Button.background.
   */
  private val backgroundColor: Color?
    get() = when (popState) {
      PUSHED, POPPED -> when {
        !_shouldShow -> null
        else -> getHeaderBackgroundColor(this, popState)
      }
      else -> JBColor.namedColor("Button.background", JBColor.foreground())
    }
}
