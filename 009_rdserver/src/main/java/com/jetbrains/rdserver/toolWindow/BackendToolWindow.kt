/*
 * Implements ToolWindowEx on the server side for one client's project session, backed by a
 * BeToolWindow model. Anchor, stripe title, split mode, close policy and visibility are read from
 * that model, while show, hide, activate and remove are forwarded to the project's
 * BackendServerToolWindowManager under the session's client id. Setup is lazy and split in two:
 * init() applies the factory's availability, calls its init and launches its manage coroutine, and
 * createContentIfNeeded() builds the content on first access to the content manager. Runnables
 * passed to show, hide and setAvailable are queued on the application's event queue rather than
 * run inline.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowEx.ToolWindowDecoration
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  internal val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime
) : ToolWindowEx {
  /**
   * Parent of the content manager and the disposable whose disposal cancels the manage coroutine
   * started in init(); isDisposed() reports on it.
   */
  @Suppress("UnstableApiUsage")
  private val _disposable = Disposer.newDisposable()

  private val _contentManager = BackendContentManager(this)

  /**
   * Wraps the content manager's component, which is added to it at construction time.
   */
  private val _decorator = BackendToolwindowHeaderDecorator(this)

  private var _available = true

  private var _icon: Icon? = null

  private var _iconModel: IconModel? = null

  /**
   * One-shot guards for init() and createContentIfNeeded(); they are set before the factory is
   * checked, so with a null factory the step still counts as done and later calls return at once.
   */
  private var _initialized: Boolean = false
  private var _contentCreated: Boolean = false

  private var additionalGearActions: ActionGroup? = null

  /**
   * Resolved from the project on every access; the cast throws ClassCastException if the project's
   * ToolWindowManager is not the backend server implementation.
   */
  internal val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

  internal var titleActions: List<AnAction>? = null

  /**
   * Ties the content manager's disposal to this window's disposable, and puts its component into
   * the decorator so the UI exists before any content is created.
   */
  init {
    Disposer.register(_disposable, _contentManager)
    _decorator.add(getComponent())
  }

  /**
   * Delayed ToolWindow initialization.
   */
  internal fun init() {
    if (_initialized) {
      return
    }
    _initialized = true

    val toolWindowFactory = this.toolWindowFactory ?: return
    // Factory calls run with the session's client id as the current ClientId, so code that reads
    // it sees this session's client.
    ClientId.withClientId(session.clientId) {
      // Availability is applied before factory.init; a false result hides the window through the
      // manager.
      setAvailable(toolWindowFactory.shouldBeAvailable(project))
      toolWindowFactory.init(this)
      // manage runs in the lifetime's coroutine scope with the client id as a context element, and
      // cancelOnDispose stops it when _disposable is disposed.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        toolWindowFactory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(getDisposable())
    }
  }

  /**
   * Delayed ToolWindow content initialization.
   */
  internal fun createContentIfNeeded() {
    if (_contentCreated) {
      return
    }
    _contentCreated = true

    val toolWindowFactory = this.toolWindowFactory ?: return
    ClientId.withClientId(session.clientId) {
      toolWindowFactory.createToolWindowContent(project, this)
    }
  }

  override fun getId(): String = _id

  fun getDisposable() = _disposable

  override fun getProject(): Project = session.project

  fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

  fun getComponent(): JComponent = _contentManager.component

  override fun getDecorator(): InternalDecorator = _decorator as InternalDecorator

  override fun getDecoration(): ToolWindowDecoration = ToolWindowDecoration(_icon, additionalGearActions)

  /**
   * Any access to the content manager, including getTitle and getEmptyText through the
   * contentManager property, creates the content first.
   */
  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  /**
   * Returns null until createContentIfNeeded() has run, and never triggers creation itself.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    return _contentManager.takeIf { _contentCreated }
  }

  override fun getEmptyText(): StatusText? {
    // Assumes the content manager's component implements ComponentWithEmptyText; the cast throws
    // otherwise.
    return (contentManager.component as ComponentWithEmptyText).emptyText
  }

  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

  @Suppress("unused")
  fun setAnchor(anchor: ToolWindowAnchor, it: Runnable?) {
    //do nothing
  }

  override fun canCloseContents(): Boolean = _model.canCloseContents

  override fun isSplitMode(): Boolean = _model.sideTool

  @Suppress("unused")
  fun setSplitMode(o: Boolean, it: Runnable?) {
    //TODO: need to implement
  }

  fun getReady(who: Any): ActionCallback = ActionCallback.DONE

  /**
   * A missing state counts as Hidden, so the window is visible only when the model holds some
   * other state.
   */
  fun isVisible(): Boolean = _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden

  /**
   * A hidden window is reported inactive without asking the manager.
   */
  fun isActive(): Boolean {
    if (!isVisible()) {
      return false
    }
    return ClientId.withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  /**
   * The runnable is not tied to the show completing; it is only posted with invokeLater after the
   * request is made.
   */
  fun show(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }
    callLater(runnable)
  }

  override fun hide() = hide(null)

  fun hide(runnable: Runnable?) {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }
    callLater(runnable)
  }

  fun remove() {
    ClientId.withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  @Suppress("unused")
  fun isAutoHide(): Boolean = false

  @Suppress("unused")
  fun setAutoHide(value: Boolean) {
    //do nothing
  }

  @Suppress("unused")
  fun getType(): ToolWindowType = ToolWindowType.DOCKED

  @Suppress("unused", "UNUSED_PARAMETER")
  fun setType(type: ToolWindowType, it: Runnable?) {
    //do nothing
  }

  override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED
  override fun getIcon(): Icon? = _icon

  /**
   * Setting an equal icon keeps the cached model; a different icon clears it so getIconModel
   * converts again.
   */
  fun setIcon(icon: Icon) {
    if (icon == _icon) return
    _icon = icon
    _iconModel = null
  }

  /**
   * Converts the icon lazily and caches the result: setIcon(a) then two getIconModel calls convert
   * once; with no icon it returns null and caches nothing.
   */
  @Suppress("unused")
  fun getIconModel(): IconModel? {
    if (_iconModel != null) {
      return _iconModel
    }
    val tmpIcon = _icon ?: return _iconModel
    _iconModel = tmpIcon.toModel()
    return _iconModel
  }

  fun getTitle(): String? {
    // Null when no content is selected.
    return contentManager.selectedContent?.displayName
  }

  fun setTitle(title: String?) {
    //TODO: not implemented
  }

  override fun getStripeTitle(): String {
    return _model.title.text.value
  }

  @Suppress("unused")
  fun getStripeTitleProvider(): Supplier<String> =
    Supplier { this.getStripeTitle() }

  fun setStripeTitle(stripeTitle: String) {
    //TODO: not implemented
  }

  @Suppress("unused")
  fun setStripeTitleProvider(stripeTitleProvider :Supplier<String>) {
    //TODO: not implemented
  }

  override fun isAvailable(): Boolean = _available

  fun setAvailable(value: Boolean) = setAvailable(value, null)

  /**
   * Only a change to false hides the window; a change to true does not show it, and the runnable
   * is queued whether or not the value changed.
   */
  fun setAvailable(value: Boolean, runnable: Runnable?) {
    if (_available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }
    callLater(runnable)
  }

  @Suppress("unused")
  fun setContentUiType(type:ToolWindowContentUiType, unused: Runnable?) {
    // TODO: not implemented
  }

  @Suppress("unused")
  fun setDefaultContentUiType(type: ToolWindowContentUiType) {

  }

  @Suppress("unused")
  fun getContentUiType():ToolWindowContentUiType{
    return ToolWindowContentUiType.TABBED
  }

  @Suppress("unused")
  fun installWatcher(contentManager: ContentManager) {
    // Delegates to the platform watcher with this window as the owner.
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) =
    _contentManager.addContentManagerListener(listener)

  @Suppress("unused")
  fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
    // TODO: not implemented
  }

  fun setToHideOnEmptyContent(hideOnEmpty:Boolean) {
    // TODO: not implemented
  }

  override fun isShowStripeButton(): Boolean {
    // Falls back to true when the manager has no host tool window for this id.
    return toolWindowManager.getHostToolWindow(id)?.isShowStripeButton ?: true
  }

  fun setShowStripeButton(showStripeButton: Boolean) {
    // TODO: not implemented
  }

  @Suppress("unused", "UNUSED_PARAMETER")
  fun showContentPopup(inputEvent: InputEvent) {
    //TODO: not implemented
  }

  /**
   * Stored in the internal titleActions field for other code in the package to read.
   */
  fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  fun stretchWidth(value: Int) {
    //TODO: not implemented
  }

  fun stretchHeight(value: Int) {
    //TODO: not implemented
  }

  /**
   * Read back by getDecoration together with the current icon.
   */
  fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Replaced wholesale by setTabActions: earlier actions are removed before the new ones are
   * added.
   */
  internal val westActionGroup = DefaultActionGroup()

  @Suppress("unused")
  fun setTabActions(vararg actions: AnAction?) {
    westActionGroup.removeAll()
    westActionGroup.addAll(*actions)
  }

  @Suppress("unused")
  fun setTabDoubleClickActions(actions: List<AnAction>) {
    // TODO: not implemented
  }

  /**
   * A null runnable is ignored; otherwise it is posted with invokeLater, so it runs after the
   * current event.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null) {
      ApplicationManager.getApplication().invokeLater(runnable)
    }
  }
}
