package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Reports the client's font metrics to the unattended host of a remote-control session. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text drawn with [g]'s font came out at a size the host did not expect. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
