// Stand-in for the host platform: the Kotlin UI DSL (panel/row/cell builders with bindings).
@file:JvmName("UiDsl")
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.ActionLink
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class AlignX { FILL }
enum class RightGap { SMALL }
enum class TopGap { SMALL }

open class IntelliJSpacingConfiguration {
  open val verticalSmallGap: Int = 6
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value) }
}

class Cell<out T : JComponent>(val component: T, internal val root: DialogPanel) {
  /**
   * gap, align and topGap return the cell or row unchanged, while the platform applies the
   * requested spacing and alignment.
   */
  fun gap(rightGap: RightGap): Cell<T> = this
  fun align(align: AlignX): Cell<T> = this
  fun applyToComponent(task: T.() -> Unit): Cell<T> = also { component.task() }

  /**
   * Only fields with browse buttons and buttons get a listener here, so for combo boxes the
   * listener never runs, unlike the platform's onChanged.
   */
  fun onChanged(listener: (T) -> Unit): Cell<T> = also {
    val field = (component as? TextFieldWithBrowseButton)?.textField
    if (field != null) {
      field.document.addDocumentListener(object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = listener(component)
        override fun removeUpdate(e: DocumentEvent) = listener(component)
        override fun changedUpdate(e: DocumentEvent) = listener(component)
      })
    }
    else (component as? javax.swing.AbstractButton)?.addItemListener { listener(component) }
  }

  fun validationOnApply(validation: (T) -> ValidationInfo?): Cell<T> = also { root.validateCallbacks.add { validation(component) } }
}

fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = also {
  component.text = property.get()
  root.applyCallbacks.add { property.set(component.text) }
  root.resetCallbacks.add { component.text = property.get() }
}

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = also { component.isSelected = value }

@Suppress("UNCHECKED_CAST")
fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> = also {
  component.selectedItem = property.get()
  root.applyCallbacks.add { property.set(component.selectedItem as T?) }
  root.resetCallbacks.add { component.selectedItem = property.get() }
}

class Row internal constructor(private val panel: Panel, label: String?) {
  internal val component = JPanel(FlowLayout(FlowLayout.LEFT))

  init {
    if (label != null) component.add(JLabel(label))
  }

  private fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, panel.root).also { this.component.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))
  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))
  fun icon(icon: Icon): Cell<JLabel> = cell(JLabel(icon))
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = cell(ActionLink(text) { action(it) })
  fun <T> comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(java.util.Vector(items)))
  /**
   * The dialog title is ignored and no browse action is attached, while the platform opens a file
   * chooser with that title.
   */
  fun textFieldWithBrowseButton(browseDialogTitle: String): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())

  fun radioButton(text: String, value: Any? = null): Cell<JRadioButton> {
    val button = JRadioButton(text)
    panel.buttonsGroup?.add(button, value)
    return cell(button)
  }

  fun topGap(gap: TopGap): Row = this
}

class ButtonsGroup internal constructor(private val root: DialogPanel) {
  private val group = ButtonGroup()
  private val values = LinkedHashMap<JRadioButton, Any?>()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    values[button] = value
  }

  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup {
    val reset = { values.entries.firstOrNull { it.value == property.get() }?.key?.isSelected = true }
    reset()
    root.applyCallbacks.add { values.entries.firstOrNull { it.key.isSelected }?.let { property.set(type.cast(it.value)) } }
    root.resetCallbacks.add(reset)
    return this
  }
}

open class Panel internal constructor(internal val root: DialogPanel, internal val component: JPanel, internal val buttonsGroup: ButtonsGroup? = null) {
  init {
    component.layout = BoxLayout(component, BoxLayout.Y_AXIS)
  }

  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(this, label).also { it.init(); component.add(it.component) }

  fun panel(init: Panel.() -> Unit): Panel = Panel(root, JPanel(), buttonsGroup).also { it.init(); component.add(it.component) }

  /**
   * The spacing configuration is ignored here and the block runs with default spacing.
   */
  fun customizeSpacingConfiguration(spacingConfiguration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  /**
   * The title is not shown here, unlike the platform's titled group.
   */
  fun buttonsGroup(title: String? = null, init: Panel.() -> Unit): ButtonsGroup {
    val group = ButtonsGroup(root)
    Panel(root, JPanel(), group).also { it.init(); component.add(it.component) }
    return group
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val root = DialogPanel()
  Panel(root, root).init()
  return root
}
