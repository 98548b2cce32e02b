// Stand-in for the host platform: turns an icon model of the protocol into a Swing icon (none without the host's icon manager).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun IconModel?.fromModel(): Icon? = null

@JvmName("iconFromModel")
fun fromModel(model: IconModel?): Icon? = model.fromModel()

/** The protocol's model of a Swing icon: its description, or its class name if it has none. */
fun Icon.toModel(): IconModel = IconModel((this as? javax.swing.ImageIcon)?.description ?: javaClass.name)
