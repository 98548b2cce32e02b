/*
 * Converts a graphics configuration model into a LuxGraphicsConfiguration with the same bounds and
 * scale.
 */
package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import java.awt.Rectangle

fun LxGraphicsConfigurationModel.fromModel(): LuxGraphicsConfiguration =
  LuxGraphicsConfiguration(Rectangle(bounds.x, bounds.y, bounds.width, bounds.height), scale)
