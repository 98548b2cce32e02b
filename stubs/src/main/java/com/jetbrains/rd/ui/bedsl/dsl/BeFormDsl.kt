// Stand-in for the host platform: builders of backend-drawn form controls
@file:JvmName("BeFormDslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeCheckbox
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeScrollablePanel
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizedControl
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.BeStyledText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView

typealias VerticalGridBuilder = BeGridBuilder

class SpanGridBuilder {
  internal val rows = ArrayList<BeControl>()
  private var spanRow: MutableList<BeControl>? = null

  /**
   * The sizing type is ignored here, so every cell keeps default sizing, while the platform
   * builder sizes the cell by it.
   */
  @Suppress("UNUSED_PARAMETER")
  fun newRowChild(sizingType: BeSizingType, content: () -> BeControl) {
    spanRow = arrayListOf(content()).also { rows.add(BeGrid(it)) }
  }

  fun existingRowChild(sizingType: BeSizingType, content: () -> BeControl) {
    spanRow?.add(content()) ?: newRowChild(sizingType, content)
  }
}

fun verticalGrid(id: String, init: SpanGridBuilder.() -> Unit): BeControl =
  BeGrid(SpanGridBuilder().apply(init).rows).also { it.controlId.set(id) }

fun label(property: IPropertyView<String>, lifetime: Lifetime): BeLabel =
  BeLabel().also { label -> property.advise(lifetime) { label.text.set(it) } }

fun checkbox(text: String, property: IProperty<Boolean>, lifetime: Lifetime): BeCheckbox = BeCheckbox(text).also { box ->
  property.advise(lifetime) { box.checked.set(it) }
  box.checked.advise(lifetime) { property.set(it) }
}

fun textBox(property: IProperty<String>, lifetime: Lifetime): BeTextBox = BeTextBox().also { box ->
  property.advise(lifetime) { box.text.set(it) }
  box.text.advise(lifetime) { property.set(it) }
}

/**
 * Selection flows only from the property to the box here; picking a value in the box does not
 * write back to the property, as the platform's two-way binding does.
 */
fun <T> combobox(property: IProperty<T>, lifetime: Lifetime, values: List<T>, present: (T) -> BeControl): BeComboBox =
  BeComboBox(values.map(present), present(property.value)).also { box ->
    property.advise(lifetime) { box.selectedValue = present(it) }
  }

fun scrollablePanel(verticalScrollPolicy: BeScrollbarPolicy, content: () -> BeControl): BeControl =
  BeScrollablePanel(content(), verticalScrollPolicy)

fun BeTextBox.withValidationRule(lifetime: Lifetime, rule: (String) -> ValidationCheckResult): BeTextBox = apply {
  text.advise(lifetime) { rule(it).let { result -> validationResult.set(ValidationResult(result.validationState, result.message)) } }
}

fun BeControl.withCustomTextStyle(style: BeFontStyle): BeControl = BeStyledText(this, style)

fun BeControl.withMargin(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0): BeControl = withMargin(BeMargin(left, top, right, bottom))

fun BeControl.withMinSize(width: Int): BeControl = BeSizedControl(this, null, width to 0, null)

fun BeControl.withMaxSize(width: Int): BeControl = BeSizedControl(this, null, null, width to 0)
