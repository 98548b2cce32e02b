package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing

/** Which font a measurement is of. */
enum class FontType { UI, Editor, Monospaced }

/** What a font measurement depends on. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
)

/** Advances of the ASCII characters and of a Chinese and a Korean sample character. */
class CharacterAdvances(val ascii: FloatArray, val chineseWidth: Float, val koreanWidth: Float)

/** The measured advances of a font under [key]. */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** The client's text rendering settings and font measurements, sent to the unattended host. */
class RemoteTextRenderingProperties(
  val uiAntiAliasing: LxTextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
