/*
 * Starts unattended mode on the loopback address with port 0, so the system picks a free port. The
 * test then connects to the reported address and checks the direct join link built from it.
 */
package com.jetbrains.rdserver.unattendedHost.connection

import com.jetbrains.rdserver.ports.FixedPort
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.Socket

class UnattendedModeManagerImplTest {
  @Test
  fun `unattended mode listens for clients and gives the join link`() {
    val manager = UnattendedModeManagerImpl()
    // No link exists before initUnattendedMode.
    assertNull(manager.remoteDevDirectLink())
    val details = manager.initUnattendedMode(InetAddress.getLoopbackAddress(), FixedPort(0))
    assertTrue(manager.isUnattendedMode)
    Socket(details.address.first, details.address.second).close()
    val link = manager.remoteDevDirectLink()!!
    assertTrue(link.startsWith("tcp://127.0.0.1:${details.address.second}#jt="), link)
    // toBooleanWithNumerics reads " 1" as true despite the leading space, and gives null, not
    // false, for "yes".
    assertEquals(true, UnattendedModeManagerImpl.toBooleanWithNumerics(" 1"))
    assertNull(UnattendedModeManagerImpl.toBooleanWithNumerics("yes"))
  }
}
