// Stand-in for the host platform: the platform's icon set (empty icons of the usual size).
package com.intellij.icons

import javax.swing.Icon
import javax.swing.ImageIcon
import java.awt.image.BufferedImage

object AllIcons {
  /**
   * Each icon here is a blank transparent 16 by 16 image, not the platform's drawn one.
   */
  private fun icon(): Icon = ImageIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB))

  object Debugger {
    @JvmField val Console: Icon = icon()
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = icon()
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = icon()
  }

  object Plugins {
    @JvmField val Disabled: Icon = icon()
    @JvmField val PluginLogo: Icon = icon()
  }

  object Actions {
    @JvmField val Back: Icon = icon()
  }

  object General {
    @JvmField val ArrowDown: Icon = icon()
    @JvmField val ContextHelp: Icon = icon()
    @JvmField val ArrowRight: Icon = icon()
    @JvmField val NotificationWarning: Icon = icon()
    @JvmField val SuccessLogin: Icon = icon()
  }
}
