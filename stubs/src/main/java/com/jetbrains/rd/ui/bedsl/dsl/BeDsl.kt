// Stand-in for the host platform: builders of backend-drawn controls
@file:JvmName("BeDslKt")
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeMarginControl
import com.jetbrains.ide.model.uiautomation.BeSizedControl
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The lifetime, id and onSelected arguments are ignored here, so no choice ever reaches
 * onSelected, unlike the platform builder, which reports the user's pick through it.
 */
@Suppress("UNUSED_PARAMETER")
fun <T> combobox(lifetime: Lifetime, values: List<T>, selected: T, id: String,
                 onSelected: (T) -> Unit, present: (T) -> BeControl): BeComboBox =
  BeComboBox(values.map(present), present(selected))

fun withBorder(control: BeControl, border: BeBorder): BeControl = BeBorderedControl(control, border)

@JvmName("withBorderOf")
fun BeControl.withBorder(border: BeBorder): BeControl = BeBorderedControl(this, border)

fun BeControl.withMargin(margin: BeMargin): BeControl = BeMarginControl(this, margin)

fun BeControl.withPreferredSize(width: Int, height: Int): BeControl = BeSizedControl(this, width to height, null, null)

fun BeControl.withMinSize(width: Int, height: Int): BeControl = BeSizedControl(this, null, width to height, null)

fun BeControl.withMaxSize(width: Int, height: Int): BeControl = BeSizedControl(this, null, null, width to height)

fun label(text: String): BeLabel = BeLabel().also { it.text.set(text) }

val String.text: String get() = this

class BeGridBuilder {
  internal val rows = ArrayList<BeControl>()

  fun row(content: () -> BeControl) {
    rows.add(content())
  }
}

fun verticalGrid(init: BeGridBuilder.() -> Unit): BeControl = BeGrid(BeGridBuilder().apply(init).rows)
