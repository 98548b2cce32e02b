// Stand-in for the host platform: the launcher (reads plugin.xml, creates the application, runs a starter).
@file:JvmName("HostLauncher")
package com.intellij.idea

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.actionSystem.ex.AnActionResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.messages.MessageBus
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.awt.Component
import java.awt.EventQueue
import java.awt.event.InputEvent
import java.nio.file.Path
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.system.exitProcess

class PluginDescriptor(val services: Map<String, String>,
                       val projectServices: Map<String, String>,
                       val starters: Map<String, String>,
                       val extensions: List<Pair<String, String>>,
                       val listeners: List<Pair<String, String>>,
                       val actions: Map<String, String>) {
  companion object {
    fun load(path: String = "META-INF/plugin.xml"): PluginDescriptor {
      val stream = PluginDescriptor::class.java.classLoader.getResourceAsStream(path) ?: error("No descriptor $path")
      val root = stream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).documentElement }
      val services = LinkedHashMap<String, String>()
      val projectServices = LinkedHashMap<String, String>()
      val starters = LinkedHashMap<String, String>()
      val extensions = ArrayList<Pair<String, String>>()
      val listeners = ArrayList<Pair<String, String>>()
      val actions = LinkedHashMap<String, String>()
      for (block in root.children("extensions")) {
        val ns = block.getAttribute("defaultExtensionNs").ifEmpty { "com.intellij" }
        for (element in block.children(null)) {
          val impl = element.getAttribute("serviceImplementation").ifEmpty { element.getAttribute("implementation") }
            .ifEmpty { element.getAttribute("implementationClass") }.ifEmpty { element.getAttribute("instance") }
          when (element.tagName) {
            "applicationService" -> services[element.getAttribute("serviceInterface").ifEmpty { impl }] = impl
            "projectService" -> projectServices[element.getAttribute("serviceInterface").ifEmpty { impl }] = impl
            "appStarter" -> starters[element.getAttribute("id")] = impl
            else -> if (impl.isNotEmpty()) extensions.add("$ns.${element.tagName}" to impl)
          }
        }
      }
      for (block in root.children("applicationListeners")) {
        for (element in block.children("listener")) listeners.add(element.getAttribute("topic") to element.getAttribute("class"))
      }
      for (block in root.children("actions")) {
        for (element in block.children("action")) actions[element.getAttribute("id")] = element.getAttribute("class")
      }
      return PluginDescriptor(services, projectServices, starters, extensions, listeners, actions)
    }

    private fun Element.children(tag: String?): List<Element> {
      val result = ArrayList<Element>()
      val nodes = childNodes
      for (i in 0 until nodes.length) {
        val node = nodes.item(i)
        if (node is Element && (tag == null || node.tagName == tag)) result.add(node)
      }
      return result
    }
  }
}

class HostApplication(private val descriptor: PluginDescriptor) : Application {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  private val bus = MessageBus()
  @Volatile private var disposed = false
  private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  init {
    // Every listener is created at once when the application is built, unlike the IntelliJ
    // Platform, which creates a listener on the first message to its topic.
    for ((topicHolder, listenerClass) in descriptor.listeners) {
      val listenerType = Class.forName(topicHolder)
      val topic = runCatching { listenerType.getField("TOPIC").get(null) as Topic<Any> }.getOrElse { Topic(listenerType as Class<Any>) }
      bus.connect().subscribe(topic, newInstance(Class.forName(listenerClass)))
    }
    services[ProjectManager::class.java] = HostProjectManager(descriptor)
    services[ActionManager::class.java] = HostActionManager(descriptor.actions, this)
  }

  fun registerExtensions() {
    // As the host does, an extension that fails to load is logged and left out; the others still load.
    for ((point, impl) in descriptor.extensions) {
      runCatching { ExtensionPointName.registerExtension(point, newInstance(Class.forName(impl))) }
        .onFailure { System.err.println("Extension $impl ($point) not loaded: $it") }
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return it as T }
    val impl = descriptor.services[serviceClass.name] ?: return null
    return services.computeIfAbsent(serviceClass) { newInstance(Class.forName(impl)) } as T
  }

  fun newInstance(type: Class<*>): Any {
    runCatching { type.getField("INSTANCE").get(null) }.getOrNull()?.let { return it }
    val constructors = type.declaredConstructors.sortedBy { it.parameterCount }
    for (constructor in constructors) {
      val args = constructor.parameterTypes.map {
        when {
          it.isAssignableFrom(CoroutineScope::class.java) -> coroutineScope
          it.isAssignableFrom(HostApplication::class.java) -> this
          else -> null
        }
      }
      if (args.any { it == null }) continue
      constructor.isAccessible = true
      return constructor.newInstance(*args.toTypedArray())
    }
    error("Cannot create $type")
  }

  override fun getMessageBus(): MessageBus = bus
  override fun isDisposed(): Boolean = disposed
  override fun dispose() { disposed = true }
  override fun invokeLater(runnable: Runnable) = EventQueue.invokeLater(runnable)
  override fun invokeAndWait(runnable: Runnable) = if (isDispatchThread) runnable.run() else EventQueue.invokeAndWait(runnable)
  override fun isDispatchThread(): Boolean = EventQueue.isDispatchThread()
  override fun isHeadlessEnvironment(): Boolean = java.awt.GraphicsEnvironment.isHeadless()
  /**
   * All three flags are ignored and the process ends with status 0 at once, unlike the IntelliJ
   * Platform, which can ask for confirmation or restart.
   */
  override fun exit(force: Boolean, exitConfirmed: Boolean, restart: Boolean) = exitProcess(0)
  override fun exit() = exit(false, false, false)
}

class HostProjectManager(private val descriptor: PluginDescriptor) : ProjectManager() {
  private val projects = CopyOnWriteArrayList<Project>()
  private val localAppSession = object : ClientAppSession {}
  override val defaultProject: Project by lazy { HostProject(descriptor, "Default") }
  override val openProjects: Array<Project> get() = projects.toTypedArray()

  override fun loadAndOpenProject(path: Path): Project {
    val project = HostProject(descriptor, path.fileName.toString(), path.toAbsolutePath().toString())
    projects.add(project)
    ClientSessionsManager.addProjectSession(LocalProjectSession(localAppSession, project), ClientId.localId)
    // Post-startup activities run to the end before the project is returned, unlike the IntelliJ
    // Platform, which runs them in the background after opening.
    runBlocking {
      for (activity in ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList) activity.execute(project)
    }
    return project
  }
}

private class LocalProjectSession(override val appSession: ClientAppSession, override val project: Project) : ClientProjectSession

class HostActionManager(types: Map<String, String>, application: HostApplication) : ActionManagerEx() {
  private val actions = types.mapValues { (_, type) -> lazy { application.newInstance(Class.forName(type)) as AnAction } }

  override fun getAction(actionId: String): AnAction? = actions[actionId]?.value

  override fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value.isInitialized() && it.value.value === action }?.key

  /**
   * The runnable just runs, with no listener callbacks before or after it, unlike the IntelliJ
   * Platform.
   */
  override fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable): AnActionResult {
    runnable.run()
    return AnActionResult(true)
  }

  /**
   * No update runs first, so a disabled action still runs, and only the last opened project is in
   * its context, unlike the IntelliJ Platform, which checks the action and takes data from the
   * component.
   */
  override fun tryToExecute(action: AnAction, inputEvent: InputEvent?, contextComponent: Component?, place: String?, now: Boolean) {
    val project = ProjectManager.getInstance().openProjects.lastOrNull()
    action.actionPerformed(AnActionEvent(DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }, place = place ?: ""))
  }
}

fun main(args: Array<String>) {
  val descriptor = PluginDescriptor.load()
  val id = args.firstOrNull() ?: error("Usage: <starter id> [arguments]; starters: ${descriptor.starters.keys}")
  FrontendProcessInfo.kind = System.getProperty("host.frontend.kind", "controller")
  val application = HostApplication(descriptor)
  ApplicationManager.setApplication(application)
  application.registerExtensions()
  val starters = mapOf("ide" to IdeStarter::class.java.name) + descriptor.starters
  val starterClass = starters[id] ?: error("No application starter '$id'; starters: ${starters.keys}")
  for ((otherId, otherClass) in starters) {
    if (otherId != id) runCatching { ApplicationStarter.registerStarter(otherId, application.newInstance(Class.forName(otherClass)) as ApplicationStarter) }
  }
  val starter = application.newInstance(Class.forName(starterClass)) as ApplicationStarter
  ApplicationStarter.registerStarter(id, starter)
  starter.premain(args.toList())
  runBlocking { starter.start(args.toList()) }
}
