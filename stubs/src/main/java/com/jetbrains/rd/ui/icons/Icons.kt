// Stand-in for the host platform: turns an icon model of the protocol into a Swing icon (none without the host's icon manager).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun IconModel?.fromModel(): Icon? = null
