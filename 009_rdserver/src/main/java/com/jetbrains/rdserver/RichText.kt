package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RdRichText
import com.jetbrains.ide.model.uiautomation.RdRichTextPart
import java.awt.Color

/** This text as rich text in one part, drawn in [foreground] (the client's default colour when null). */
fun String.toRichText(foreground: Color?): RdRichText = RdRichText(listOf(RdRichTextPart(this, foreground)))
