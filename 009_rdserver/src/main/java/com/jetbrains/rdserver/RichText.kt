/*
 * Wraps a string as rich text with a single part in the given color, which may be null.
 */
package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RdRichText
import com.jetbrains.ide.model.uiautomation.RdRichTextPart
import java.awt.Color

fun String.toRichText(foreground: Color?): RdRichText = RdRichText(listOf(RdRichTextPart(this, foreground)))
