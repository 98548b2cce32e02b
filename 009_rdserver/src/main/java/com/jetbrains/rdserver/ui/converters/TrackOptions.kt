package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a converted control follows its component: [modelChangeTrack] passes the client's changes to the component
 * (between [beforeModelChange] and [afterModelChange], to the component [modelChangeComponentProvider] gives if set),
 * [componentChangeTrack] passes the component's changes to the control; [popupOptions] (also given as conversionContext):
 * where the control is shown.
 */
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
