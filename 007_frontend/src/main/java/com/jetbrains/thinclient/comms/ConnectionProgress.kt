package com.jetbrains.thinclient.comms

import kotlinx.coroutines.CoroutineScope

/** A window that shows the progress of connecting to a host. */
interface ConnectionProgressWindow

/** Extension creating the connection progress window (none in unattended mode). */
interface ConnectionProgressWindowProvider {
  fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow?
}
