/*
 * Checks the toolbar dropdown that shows a host name and a status. Its labels and tooltip follow a
 * Presentation as it changes. The host label can be hidden and shown again, and its pop state
 * follows hover, left presses and the enabled flag. A left click in the main toolbar runs the
 * action. Each test builds a HostLabelDropdown from an action, a place and a presentation. It then
 * changes the presentation or dispatches mouse events, and reads back the labels, component count,
 * popState or the places where the action ran.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.idea.HostApplication
import com.intellij.idea.PluginDescriptor
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.unattendedHost.controlCenter.HostStatusKind
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.event.MouseEvent
import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class HostLabelDropdownTest {
  /**
   * An action that does nothing, which is enough for the tests that only inspect the component.
   */
  private val action = object : UnattendedHostMenuLabelAction() {
    override fun actionPerformed(e: AnActionEvent) {}
  }

  /**
   * Returns the dropdown's JLabel children in component order; the tests read them as a leading
   * label, then the status, then the host name.
   */
  private fun labels(dropdown: HostLabelDropdown) = dropdown.components.filterIsInstance<JLabel>()

  @Test
  fun showsHostNameAndStatusAndFollowsThePresentation() {
    val presentation = Presentation("build-host")
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, StatusLabelUpdate(HostStatusKind.Connecting, "connecting"))
    val dropdown = HostLabelDropdown(action, "MainToolbar", presentation)

    // Destructuring takes the first three labels; the first one is not checked here.
    val (_, status, host) = labels(dropdown)
    assertEquals("build-host", host.text)
    assertEquals("connecting", status.text)

    // No refresh call follows these changes, so the labels and tooltip must pick them up as they
    // happen.
    presentation.text = "other-host"
    presentation.putClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY, StatusLabelUpdate(HostStatusKind.Connected, "online"))
    presentation.description = "Unattended host"
    assertEquals("other-host", host.text)
    assertEquals("online", status.text)
    assertEquals("Unattended host", dropdown.toolTipText)
  }

  @Test
  fun hidingTheHostNameRemovesItOnceAndShowingAddsItBack() {
    val dropdown = HostLabelDropdown(action, "MainToolbar", Presentation("host"))
    // Hiding twice removes the host label only once, so three components drop to two rather than
    // one.
    dropdown.updateShowState(false)
    dropdown.updateShowState(false)
    assertEquals(2, dropdown.componentCount)
    // Showing twice restores a single label, and it goes back in as the last component.
    dropdown.updateShowState(true)
    dropdown.updateShowState(true)
    assertEquals(3, dropdown.componentCount)
    assertEquals("host", labels(dropdown).last().text)
  }

  @Test
  fun popStateFollowsHoverAndLeftButtonOnly() {
    val dropdown = HostLabelDropdown(action, "MainToolbar", Presentation("host"))
    // Dispatches a synthetic event straight to the dropdown at (1,1), with a click count of one
    // and no modifiers.
    fun mouse(id: Int, button: Int = MouseEvent.NOBUTTON) =
      dropdown.dispatchEvent(MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, button))

    assertEquals(ActionButtonComponent.NORMAL, dropdown.popState)
    mouse(MouseEvent.MOUSE_ENTERED)
    assertEquals(ActionButtonComponent.POPPED, dropdown.popState)
    // A right-button press leaves the state at POPPED; only button 1 changes it to PUSHED.
    mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3)
    assertEquals(ActionButtonComponent.POPPED, dropdown.popState)
    mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1)
    assertEquals(ActionButtonComponent.PUSHED, dropdown.popState)
    // Disabling the dropdown drops the state to NORMAL, even while it is hovered and pushed.
    dropdown.isEnabled = false
    assertEquals(ActionButtonComponent.NORMAL, dropdown.popState)
    dropdown.isEnabled = true
    mouse(MouseEvent.MOUSE_EXITED)
    assertEquals(ActionButtonComponent.NORMAL, dropdown.popState)
    assertFalse(dropdown.isFocusable)
    assertTrue(dropdown.preferredSize.height > 0)
  }

  @Test
  fun aClickInTheMainToolbarRunsTheAction() {
    // Unlike the other tests, this one installs an application before the action runs.
    ApplicationManager.setApplication(HostApplication(PluginDescriptor.load()))
    val places = ArrayList<String>()
    val dropdown = HostLabelDropdown(object : UnattendedHostMenuLabelAction() {
      override fun actionPerformed(e: AnActionEvent) { places += e.place }
    }, "MainToolbar", Presentation("host"))
    // Enter, press and release with button 1 form one click, so the action must run exactly once,
    // with the dropdown's place as the event's place.
    for (id in listOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED)) {
      dropdown.dispatchEvent(MouseEvent(dropdown, id, 0L, 0, 1, 1, 1, false, MouseEvent.BUTTON1))
    }
    assertEquals(listOf("MainToolbar"), places)
  }
}
