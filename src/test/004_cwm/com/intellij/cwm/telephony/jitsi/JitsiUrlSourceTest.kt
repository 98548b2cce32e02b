/*
 * Checks that JitsiUrlSource reports whatever Jitsi URL the thin-client settings hold, including
 * null. It installs a reflective Application proxy whose getService hands back one shared
 * ThinClientSettings instance.
 */
package com.intellij.cwm.telephony.jitsi

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.settings.ThinClientSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class JitsiUrlSourceTest {
  @Test
  fun callUrlIsReadFromClientSettings() {
    val settings = ThinClientSettings()
    // Every other call on this proxy returns null, so only the ThinClientSettings lookup through
    // getService is served.
    val application = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Application::class.java)) { _, method, args ->
      if (method.name == "getService" && args[0] == ThinClientSettings::class.java) settings else null
    } as Application
    ApplicationManager.setApplication(application)

    settings.setJitsiUrl("https://meet.example.org/room-1")
    assertEquals("https://meet.example.org/room-1", JitsiUrlSource().getJitsiUrl())
    // Clearing the setting must come back as null from the source, not as an empty or leftover
    // URL.
    settings.setJitsiUrl(null)
    assertEquals(null, JitsiUrlSource().getJitsiUrl())
  }
}
