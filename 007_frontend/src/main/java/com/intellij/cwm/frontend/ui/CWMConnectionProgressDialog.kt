/*
 * A connection progress window bound to the given coroutine scope.
 */
package com.intellij.cwm.frontend.ui

import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import kotlinx.coroutines.CoroutineScope

class CWMConnectionProgressDialog(val cs: CoroutineScope) : ConnectionProgressWindow
