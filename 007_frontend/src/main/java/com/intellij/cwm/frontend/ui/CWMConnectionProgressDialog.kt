package com.intellij.cwm.frontend.ui

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.CoroutineScope

/** The connection progress window; lives as long as [cs]. */
class CWMConnectionProgressDialog(val cs: CoroutineScope) : ConnectionProgressWindow
