// Stand-in for the host platform: icon models (no icon manager here)
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun IconModel?.fromModel(): Icon? = null

@JvmName("iconFromModel")
fun fromModel(model: IconModel?): Icon? = model.fromModel()

fun Icon.toModel(): IconModel = IconModel((this as? javax.swing.ImageIcon)?.description ?: javaClass.name)
