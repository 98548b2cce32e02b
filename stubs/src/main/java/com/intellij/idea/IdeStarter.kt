// Stand-in for the host platform: the starter that opens the IDE and the project named by the arguments.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.nio.file.Path

open class IdeStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    val app = ApplicationManager.getApplication()
    coroutineScope {
      val publisher = app.messageBus.syncPublisher(AppLifecycleListener.TOPIC)
      openProjectIfNeeded(args, app, this, publisher)
      publisher.appStarted()
    }
  }

  protected open suspend fun openProjectIfNeeded(args: List<String>,
                                                 app: Application,
                                                 coroutineScope: CoroutineScope,
                                                 publisher: AppLifecycleListener) {
    // appFrameCreated is published though no frame is built, unlike the IntelliJ Platform, which
    // shows the IDE frame first.
    publisher.appFrameCreated(args)
    args.getOrNull(1)?.let { ProjectManager.getInstance().loadAndOpenProject(Path.of(it)) }
  }
}
