// Stand-in for the protocol library: generated models of backend-drawn controls
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import java.awt.Color

enum class ControlVisibility { Visible, Hidden, Collapsed }

abstract class BeControl {
  val enabled = Property(true)
  val visible = Property(ControlVisibility.Visible)
  val focusable = Property(true)
  val tooltip = Property<String?>(null)
  val controlId = Property("")
  val dataId = OptProperty<Any>()
  open val children: List<BeControl> get() = emptyList()
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

class ValidationResult(val state: ValidationStates, val message: String? = null)

enum class ValidationStyle { Border, InnerBorder }

abstract class BeControlWithValidationOnProperty : BeControl() {
  val validationResult = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle = Property(ValidationStyle.Border)
}

class BeComboBox(values: List<BeControl>, var selectedValue: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList(values)
  override val children: List<BeControl> get() = values
}

class BeEditorComboBox(val control: BeControl) : BeControlWithValidationOnProperty() {
  val values: MutableList<BeControl> = ArrayList()
  val selectedIndex = Property(-1)
  override val children: List<BeControl> get() = listOf(control) + values
}

class BeTextBox : BeControlWithValidationOnProperty() {
  val text = Property("")
}

abstract class BeAbstractText : BeControl() {
  val shortcutIndex = Property(-1)
}

class BeLabel(val multiline: Boolean = false) : BeAbstractText() {
  val text = Property("")
}

/**
 * Text and colour are not stored here, unlike the generated model.
 */
class RdRichTextPart(text: String, foreground: Color?)

class RdRichText(parts: List<RdRichTextPart>)

class BeRichText : BeAbstractText() {
  val text = Property(RdRichText(emptyList()))
}

/**
 * The four sides are not stored, unlike the generated model.
 */
class BeMargin(left: Int, top: Int, right: Int, bottom: Int)

class BeMarginControl(val control: BeControl, margin: BeMargin) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

/**
 * The three sizes are not stored, unlike the generated model.
 */
class BeSizedControl(val control: BeControl, preferred: Pair<Int, Int>?, min: Pair<Int, Int>?, max: Pair<Int, Int>?) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

abstract class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeBorder()

/**
 * The border is not stored, unlike the generated model.
 */
class BeBorderedControl(val control: BeControl, border: BeBorder) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

class BeBehaviorControl(val control: BeControl) : BeControl() {
  override val children: List<BeControl> get() = listOf(control)
}

class BeGrid(val rows: List<BeControl>) : BeControl() {
  override val children: List<BeControl> get() = rows
}

enum class BeScrollSettings { NONE, AUTOSCROLL_TO_SELECTION }

class BeTreeGridConfiguration {
  val autoScroll = Property(BeScrollSettings.NONE)
}

class BeTreeGridLine(val cells: List<BeControl> = emptyList(), val lines: List<BeTreeGridLine> = emptyList()) : BeControl() {
  val isSelected = Property<Boolean?>(false)
  override val children: List<BeControl> get() = cells + lines
}

class BeTreeGrid(val fakeRoot: BeTreeGridLine) : BeControl() {
  val configuration = BeTreeGridConfiguration()
  override val children: List<BeControl> get() = listOf(fakeRoot)
}
