package com.intellij.cwm.frontend.telephony

/** Extension that gives the URL of the call (Jitsi) for the current session. */
interface JitsiUrlProvider {
  fun getJitsiUrl(): String?
}
