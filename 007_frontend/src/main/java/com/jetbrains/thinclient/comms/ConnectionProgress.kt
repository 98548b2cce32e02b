/*
 * Contracts for a connection progress window and a provider that may return null instead of one.
 */
package com.jetbrains.thinclient.comms

import kotlinx.coroutines.CoroutineScope

interface ConnectionProgressWindow

interface ConnectionProgressWindowProvider {
  fun createConnectionProgressWindow(isUnattendedMode: Boolean, cs: CoroutineScope): ConnectionProgressWindow?
}
