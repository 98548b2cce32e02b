/*
 * Checks that refresh and save requests raised on the frontend reach the request executor of the
 * current application session, and that nothing is sent when there is no session. The first test
 * installs an application and subscribes to the executor's sentModels for a throwaway session. It
 * then publishes that session through the global frontendAppSession and triggers a refresh, a
 * forced settings save and a direct save-all. The second test clears frontendAppSession before
 * calling beforeRefresh. Because frontendAppSession is global, the first test resets it in
 * finally.
 */
package com.jetbrains.thinclient.document

import com.intellij.ide.SaveAndSyncHandler
import com.intellij.idea.HostApplication
import com.intellij.idea.PluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.model.RdSaveAllRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.listeners.beforeRefresh
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest
import com.jetbrains.thinclient.frontendAppSession
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class FrontendRequestsTest {
  @Test
  fun refreshAndSaveRequestsAreSentThroughTheSession() = runBlocking<Unit> {
    // The application as the launcher creates it, with the save-and-sync listener the descriptor registers.
    ApplicationManager.setApplication(HostApplication(PluginDescriptor.load()))
    val session = object : ClientAppSession {}
    val lifetime = LifetimeDefinition()
    val sent = ArrayList<RdRequest>()
    // Records each sent model in arrival order until lifetime is terminated in the finally block
    // below.
    FrontendAsyncRequestExecutor.getInstance(session).sentModels.advise(lifetime) { sent.add(it) }
    // The session is published before the three calls below, and the order of the recorded models
    // matches the order of those calls.
    frontendAppSession = session
    try {
      SaveAndSyncHandler().scheduleRefresh()
      SaveAndSyncHandler().scheduleSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true))
      FrontendAsyncRequestExecutor.getInstance(session).submitRequest(FrontendSaveAllRequest())
    }
    finally {
      // Resetting the session here keeps later tests, such as noSessionNoRequest, from seeing this
      // session.
      frontendAppSession = null
      lifetime.terminate()
    }
    // The three calls produce three models: a refresh, a settings save carrying the force flag,
    // then a save-all.
    assertEquals(3, sent.size)
    assertIs<RdRefreshRequest>(sent[0])
    assertTrue((sent[1] as RdSaveSettingsRequest).forceSavingAllSettings)
    assertIs<RdSaveAllRequest>(sent[2])
  }

  @Test
  fun noSessionNoRequest() = runBlocking<Unit> {
    val sent = ArrayList<RdRequest>()
    // This is a separate session with its own executor, and with frontendAppSession null,
    // beforeRefresh is expected to send nothing to it.
    FrontendAsyncRequestExecutor.getInstance(object : ClientAppSession {}).sentModels.advise(LifetimeDefinition()) { sent.add(it) }
    frontendAppSession = null
    beforeRefresh()
    assertTrue(sent.isEmpty())
  }
}
