/*
 * Options for one conversion: the client session, whether model changes and component changes are
 * tracked, optional hooks around model changes, and the conversion context. Component tracking
 * defaults to the model setting.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = modelChangeTrack,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
  val popupOptions: BeConversionContext = BeConversionContext.DEFAULT,
) {
  constructor(session: ClientAppSession, conversionContext: BeConversionContext) : this(session, popupOptions = conversionContext)
}
