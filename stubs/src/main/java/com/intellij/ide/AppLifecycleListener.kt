// Stand-in for the host platform: listener of the application's life cycle events.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun appStarted() {}

  companion object {
    @JvmField
    val TOPIC: Topic<AppLifecycleListener> = Topic(AppLifecycleListener::class.java)
  }
}
