/*
 * Text rendering data. FontMetrics pairs a lookup key with per-character advances, and
 * RemoteTextRenderingProperties bundles anti-aliasing and fractional-metrics settings for the UI
 * and the editor with a list of metrics.
 */
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing

enum class FontType { UI, Editor, Monospaced }

/**
 * As a data class, keys with equal fields are equal and hash alike, so they can index a map.
 */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxTextAntiAliasing,
  val fractionalMetrics: Boolean,
)

class CharacterAdvances(val ascii: FloatArray, val chineseWidth: Float, val koreanWidth: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

class RemoteTextRenderingProperties(
  val uiAntiAliasing: LxTextAntiAliasing,
  val uiFractionalMetrics: Boolean,
  val editorAntiAliasing: LxTextAntiAliasing,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)
