/*
 * Checks that BeUIDslRendererProvider picks its renderer by the current ClientId: a remote id
 * yields a BeUIDslListRowRenderer, the local id something else.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.codeWithMe.ClientId
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BeUIDslRendererProviderTest {
  @Test
  fun onlyRemoteClientsGetTheRowRendererOfTheProtocol() {
    val provider = BeUIDslRendererProvider()
    // The given ClientId is in effect only inside each block.
    val remote = ClientId.withClientId(ClientId("guest-1")) { provider.getLcrRenderer<String> { it.text(it.value) } }
    val local = ClientId.withClientId(ClientId.localId) { provider.getLcrRenderer<String> { it.text(it.value) } }
    assertTrue(remote is BeUIDslListRowRenderer<*>)
    assertFalse(local is BeUIDslListRowRenderer<*>)
  }
}
