// Stand-in for the host platform: protocol scheduler on the event dispatch thread
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IScheduler {
  override fun queue(action: () -> Unit) {
    SwingUtilities.invokeLater(action)
  }
}
