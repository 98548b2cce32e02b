package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

object BackendHighlighterRegistrationsHost {
  const val ADDITIONAL_SYNTAX_LAYER: Int = 4000

  /** Properties of a highlighter of [key] that no registration describes otherwise: drawn exactly over its range. */
  @JvmStatic
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties =
    HighlighterProperties(key.toModel(), ADDITIONAL_SYNTAX_LAYER, true)
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
