/*
 * Mirrors an AWT window onto a remote client panel model, keeping position, size, visibility and
 * graphics configuration in step in both directions, feeding client input events into Swing, and
 * painting the window through a bound graphics adapter. Model changes arrive through the
 * subscriptions made in init, which call the private receive methods to update the window.
 * Window-side changes go the other way through sendPositionToClientIfNeeded,
 * sendSizeToClientIfNeeded and setVisible, which write the model. One shared reenterLock flag
 * stops an update from echoing back through the opposite path. bindTo attaches a graphics adapter
 * for as long as both the adapter lifetime and the connection lifetime are alive, and unbind or
 * dispose ends that binding. notifyLayoutStarts and notifyLayoutFinish bracket a layout pass:
 * repaints are skipped during it and queued actions run once it ends.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer

import sun.awt.AWTAccessor

/**
 * Abstract base for window adapters. Subclasses can override runWithKeyEventCatching, receiveSize
 * and sendSizeToClientIfNeeded. Construction passes this to LuxHostService and to model
 * subscriptions before any subclass initializer has run, so those overrides may be called before
 * subclass fields are set.
 */
@Suppress("LeakingThis")
abstract class LuxComponentAdapter(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window,
) {
  /**
   * General logger. The text of every trace message in this class comes from decryptString.
   */
  protected val logger = Logger.getInstance(LuxComponentAdapter::class.java)

  // Logger for the stack traces that accompany trace logs.
  protected val paranoidLogger = Logger.getInstance(
    decryptString(-1390521630 - -33501, 1390521630 - 42904, 85411110129072L.toInt()) + LuxComponentAdapter::class.java.name)


  /***
   * Used to prevent re-entrant updates between the window and the client model.
   */
  private var reenterLock = false

  /**
   * While true, repaint returns at once and runOrQueueAfterLayout stores its action instead of
   * running it.
   */
  private var isInLayout = false
  /**
   * Filled only during a layout pass, then run in insertion order and emptied by
   * notifyLayoutFinish.
   */
  private val afterLayoutActions = mutableListOf<() -> Unit>()

  /**
   * For a RootPaneContainer window this is its content pane, and for any other window it is the
   * window itself. receiveSize and sendSizeToClientIfNeeded compare sizes against it, not against
   * the whole window.
   */
  protected val contentPane: Container
    get() = (window as? RootPaneContainer)?.contentPane ?: window

  /***
   * Defines the lifetime of the ComponentAdapter.
   */
  val lifetime: LifetimeDefinition = outerLifetime.createNested()

  /***
   * Disposable nested into the adapter lifetime.
   */
  val disposable: Disposable = lifetime.createNestedDisposable()

  /***
   * Identifier under which this adapter is registered in [LuxHostService].
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  /**
   * Non-null exactly while bound: it is set in the opening action of the bindTo bracket and
   * cleared in its closing action.
   */
  private var graphicsAdapter: LuxGraphicsAdapter? = null
  /**
   * Lifetime of the current binding. Terminating it through unbind runs the bracket's closing
   * action.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  /***
   * Determines if the adapter is currently bound to a specific rendering backend.
   */
  val isBound get() = graphicsAdapter != null


  /**
   * Null while unbound. In that case receiveEvent logs an error and drops the incoming event.
   */
  val session: ClientAppSession? get() = graphicsAdapter?.connection?.session


  /**
   * The last Swing press produced from client input. Drag events are converted with it as their
   * reference event.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * The constructor's creation trace is written through the general logger, and the caller's stack
   * goes through paranoidLogger only when tracing is on.
   */
  init {
    val creationKey = 85411110129072L.toInt()
    logger.trace { decryptString(-1390521630 - -33499, -1390521630 - -22930, creationKey) + this }
    // Creator stack trace if trace logging is enabled.
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // Basic lifetime setup, ensure deterministic deallocation.
    lifetime.onTermination {
      // Runs dispose on termination, so focus is restored however the lifetime ends.
      dispose()
    }

    // Subscriptions for model input.
    model.position.advise(lifetime) {
      val positionKey = 42223527925009L.toInt()
      logger.trace {
        decryptString(295562850 - 8492, 295562850 - 15336, positionKey) + it +
          decryptString(295562850 - 8536, 295562850 + 482, positionKey) + model.location
      }
      // Converts the model point to an AWT Point before applying it to the window.
      receivePosition(it.fromLxInt())
    }

    model.size.advise(lifetime) {
      val sizeKey = 123575036483923L.toInt()
      logger.trace {
        decryptString(-237498840 - -45902, 237498840 - 59187, sizeKey) + it +
          decryptString(-237498840 - -45856, -237498840 - -60894, sizeKey) + model.location
      }
      // Non-positive dimensions from the client are ignored inside receiveSize.
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      val eventKey = 30502146715606L.toInt()
      logger.trace {
        decryptString(711054750 - 23980, -711054750 - -34504, eventKey) + it +
          decryptString(711054750 - 24017, 711054750 - 35611, eventKey) + model.location
      }
      receiveEvent(it)
    }
    model.visible.advise(lifetime) {
      val visibleKey = 127657611700793L.toInt()
      logger.trace {
        decryptString(1701288600 - 43158, 1701288600 - 41283, visibleKey) + it +
          decryptString(1701288600 - 43126, 1701288600 - 52012, visibleKey) + model.location
      }
      receiveVisibilityChange(it)
    }

    model.graphicsConfiguration.advise(lifetime) {
      // The Boolean result is ignored here. A configuration that is not a
      // LuxGraphicsConfiguration, or any configuration arriving while unbound, changes nothing.
      setGraphicsConfiguration(it.fromModel())
    }

    // Handler the client can invoke to force an immediate repaint into the graphics adapter.
    model.requestRepaint.set {
      val repaintKey = 133124598075347L.toInt()
      logger.trace { decryptString(-2086765470 - -23431, 2086765470 - 22136, repaintKey) }
      repaint()
    }

    // Installs the focus-owner listener for this adapter's lifetime.
    trackInputLocation()
  }

  /**
   * The lock stops the window change from echoing back through setVisible into model.visible. A
   * repaint is only requested when bound, because painting needs a graphics adapter.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      if (v && isBound) {
        window.repaint()
      }
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * The base version runs the action and returns false, which makes receiveEvent stop after
   * dispatch. An override returning true makes key events also go to model.unprocessedKeyEvents.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  private fun receiveEvent(event: LxEvent) {
    val key = 13580153104288L.toInt()
    val session = session ?: run {
      logger.error(decryptString(533454900 + 40815, 533454900 + 25431, key) + event +
                   decryptString(533454900 + 40814, -533454900 - 13747, key) + this)
      return
    }

    val ateKeyEvent = runWithKeyEventCatching {
      // A drag event is converted using the remembered press as its reference, so the drag relates
      // to the press that started it.
      val wasDragEvent = (event is LxMouseEvent && event.type == LxMouseEventType.Dragged)
      // Dispatch runs under the session's client id, so code triggered by the event sees that
      // client.
      val swingEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(
          session = session,
          lxEvent = event,
          target = window,
          refEvent = when {
            wasDragEvent -> this.lastMousePressedEvent
            else -> null
          }
        )
      }

      // Only a converted MOUSE_PRESSED replaces the remembered press. Other results, or a null
      // result, leave it unchanged.
      when (swingEvent?.id) {
        MouseEvent.MOUSE_PRESSED -> this.lastMousePressedEvent = swingEvent as MouseEvent
      }
    }

    // Only when the key-catching hook returns true does the event go any further.
    if (!ateKeyEvent) {
      return
    }

    if (event is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(event)
    }
  }

  /**
   * Applies a client position. For a showing window, a point equal to the current location is
   * dropped, so the client echoing back a position just sent, say (100,50) against a window
   * already at (100,50), does nothing.
   */
  private fun receivePosition(p: Point) {
    if (window.isShowing && window.location == p) {
      // Ignore bouncing.
      return
    }
    if (reenterLock) return  // Even with equal position guard, ignore if propagating stuff.
    reenterLock = true
    try {
      window.location = p
      // A hidden window only stores the location. The finally block still clears the lock on this
      // early return.
      if (!window.isShowing) return
      // A COMPONENT_MOVED event is dispatched explicitly through IdeEventQueue so that component
      // listeners learn of the client-driven move.
      val event = ComponentEvent(window as Component, ComponentEvent.COMPONENT_MOVED)
      IdeEventQueue.getInstance().dispatchEvent(event)
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Applies a client size to the content pane and the window. For example, 0x600 is ignored, and
   * 800x600 is also ignored when the content pane is already 800x600. Both checks happen before
   * the lock is taken.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    if (width <= 0 || height <= 0) return
    val dim = Dimension(width, height)

    if (contentPane.size == dim) {
      return
    }

    if (reenterLock) return
    reenterLock = true

    try {
      // Both preferred sizes are set as well as the window size, then validate lays out the
      // children before repainting.
      contentPane.preferredSize = dim
      window.preferredSize = dim
      // Apply the new size.
      window.size = dim
      window.validate()
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Writes the window location to model.position on every call while the window is showing. It
   * does nothing when hidden, or when called while another synchronization step holds the lock,
   * such as a move made by receivePosition.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) {
        return
      }
      val p = window.location.toLx()
      val key = 96854127357794L.toInt()
      logger.trace {
        decryptString(1680186330 - 42104, 1680055260 + 63204, key) + model.position.valueOrNull +
          decryptString(1680186330 - 42101, -1680055260 + -64125, key) + p +
          decryptString(1680186330 - 42102, 1680186330 - 46756, key) + model.location
      }
      if (paranoidLogger.isTraceEnabled) {
        paranoidLogger.trace(Throwable())
      }

      model.position.set(p)
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Compares the client's model.size with initialSize, or with the content pane size when that is
   * null. It writes model.preferredSize only if they differ or the model has no size yet. For
   * example, a model size of 800x600 against 1024x600 sends 1024x600, while matching sizes send
   * nothing.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true

    try {
      val progC = model.size.valueOrNull
      val awtC = initialSize ?: contentPane.size
      if (progC == null || progC.width != awtC.width || progC.height != awtC.height) {
        // Revalidation is only requested while the window is showing.
        if (window.isShowing) {
          window.revalidate()
        }

        val key = 89440021059348L.toInt()
        logger.trace {
          decryptString(-1622122320 - -28257, 1622122320 - 11693, key) + model.preferredSize.valueOrNull +
            decryptString(-1622122320 - -28256, 1622122320 - 20315, key) + awtC.toLx() +
            decryptString(-1622122320 - -28255, -1622122320 - -37265, key) + model.location
        }
        if (paranoidLogger.isTraceEnabled) {
          paranoidLogger.trace(Throwable())
        }

        model.preferredSize.set(awtC.toLx())
      }
    }
    finally {
      reenterLock = false
    }
  }

  /***
   * Bind the rendering pipeline adapter for the model to the frontend connection.
   * Automatically aligns graphicsConfiguration, size and position.
   * Also binds all [LuxLocalComponent] held by the root model component
   * to the frontend.
   */
  fun bindTo(connection: LuxHostConnection) {
    val key = 81656671301469L.toInt()
    logger.trace {
      decryptString(-752997150 + -62878, 752997150 + 47092, key) + this +
        decryptString(-752997150 + -62877, -752997150 + -57632, key) + connection
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    // A second bind is refused with a warning. unbind must end the current binding first.
    if (isBound) {
      logger.warn(decryptString(-752997150 + -62880, 752997150 + 57287, key))
      return
    }

    // A showing window pushes its location and whole-window size before attaching, so the client
    // starts with the current geometry.
    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // The binding ends as soon as either this adapter's lifetime or the connection's lifetime
    // ends.
    val def = LifetimeDefinition(this.lifetime.intersect(connection.lifetime))
    // The opening action runs only if the definition is still alive. The closing action disposes
    // the graphics adapter and clears both fields, which makes isBound false.
    def.bracketIfAlive({
      graphicsAdapter = connection.bindAdapter(def, this, model)
      LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(def, adapter = this)
    }, {
      graphicsAdapter?.dispose()
      graphicsAdapter = null
      bindingLifetime = null
    })

    bindingLifetime = def
    // Picks a configuration from the window's screen bounds and repaints once the adapter exists.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /***
   * Disconnect the rendering adapter instance from current front-end and rendering pipeline.
   */
  fun unbind() {
    val key = 14473807469647L.toInt()
    logger.trace { decryptString(232256040 + 53801, 232387110 - 62906, key) + this }
    // Unbinding while unbound only logs a warning.
    if (!isBound) {
      logger.warn(decryptString(232256040 + 53802, -232256040 + -37237, key))
      return
    }
    bindingLifetime?.terminate()
  }


  /**
   * While unbound this returns a fresh 1x1 RGB image that no field keeps.
   */
  val imageProxy: Image
    get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration
    get() = window.graphicsConfiguration

  val colorModel: ColorModel
    get() = window.graphicsConfiguration.colorModel

  /**
   * Each access creates a new Graphics2D. While unbound it draws into a 1x1 image that is not kept
   * anywhere.
   */
  val graphics: Graphics2D
    get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()

  /**
   * Returns null while unbound.
   */
  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  /**
   * This setter and the two that follow do nothing while unbound.
   */
  fun setForeground(c: Color) {
    graphicsAdapter?.color = c
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.font = f
  }

  /**
   * Terminating the lifetime ends the model subscriptions, the focus listener and, through the
   * intersected lifetime, any binding. Focus is then moved off the window if it is held there.
   */
  fun dispose() {
    val key = 114353934510134L.toInt()
    logger.trace { decryptString(-430302810 - -54913, -430302810 - -43650, key) + this }
    lifetime.terminate()
    restoreFocus()
  }

  /**
   * If the window itself, or any component whose path to the root includes the window, owns focus,
   * default focus is requested without forcing. Otherwise nothing happens.
   */
  private fun restoreFocus() {
    val fm = IdeFocusManager.getGlobalInstance()
    if (window.isFocusOwner) {
      fm.requestDefaultFocus(/* forced */ false)
      return
    }

    val focusOwner = fm.focusOwner
    if (focusOwner != null) {
      if (focusOwner.pathToRoot()?.any { it == window } == true) {
        fm.requestDefaultFocus(/* forced */ false)
      }
    }
  }

  private fun guessInitialGraphicsConfiguration() {
    // Replaces the location in the rectangle returned by bounds with the on-screen location, so
    // the configuration lookup uses screen coordinates.
    val bounds = window.bounds.apply { location = locationOnScreen }
    val gc = IdeGraphicsEnvironment.getInstance().findGraphicsConfigurationFor(bounds)
    setGraphicsConfiguration(gc)
  }

  /**
   * Applies a new configuration only when bound, the value is a non-null LuxGraphicsConfiguration,
   * and it differs from the window's current one. Otherwise it returns early without changes.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val adapter = graphicsAdapter ?: return false
    if (gc == null) return false // fixme: do something better
    if (gc !is LuxGraphicsConfiguration) return false

    if (gc == window.graphicsConfiguration) {
      return false
    }

    val key = 70409905455249L.toInt()
    logger.trace {
      decryptString(1788450150 - 64736, 1788450150 - 43416, key) + this +
        decryptString(1788450150 - 64735, 1788450150 - 64682, key) + gc
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    // The configuration is set on the window through AWTAccessor, then handed to the adapter, so
    // both agree.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    adapter.setGraphicsConfiguration(gc)

    // window.repaint queues an AWT repaint, while the repaint that follows paints synchronously
    // into the adapter.
    if (window.isVisible) {
      window.repaint()
    }
    repaint()

    return false
  }


  /**
   * Showing an unbound adapter first asks LuxHostService to bind it, so the final repaint has
   * somewhere to draw.
   */
  fun setVisible(v: Boolean) {
    if (v && !isBound) {
      LuxHostService.getInstance().bindIfPossible(component = this)
    }

    // Returns early when both the window and the model already hold the value. A model with no
    // value counts as false.
    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) {
      return
    }

    val key = 135130411727189L.toInt()
    logger.trace {
      decryptString(2144305200 + 8464, 2144305200 + 6067, key) + model.visible.valueOrNull +
        decryptString(2144305200 + 8481, -2144305200 - 24092, key) + v +
        decryptString(2144305200 + 8478, 2144305200 + 7120, key) + model.location
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    window.isVisible = v

    // Holding the lock while writing the model stops receiveVisibilityChange from re-applying the
    // value. When the lock is already held, because this call started from a receive path, the
    // model is not written.
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      }
      finally {
        reenterLock = false
      }
    }

    if (v) {
      repaint()
    }
  }


  /**
   * Returns true at once if the child already owns keyboard focus. Otherwise the outcome comes
   * from IdeKeyboardFocusManagerPeer.deliverFocus, with this window as the container.
   */
  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    cause: FocusEvent.Cause,
  ): Boolean {
    val currentFocusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (currentFocusedComponent == lightweightChild) {
      return true
    }

    return IdeKeyboardFocusManagerPeer.deliverFocus(
      currentFocusedComponent,
      lightweightChild,
      window,
      temporary,
      focusedWindowChangeAllowed,
      time,
      cause,
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window synchronously into new graphics and flushes. Calls during layout or
   * while unbound are dropped rather than queued; notifyLayoutFinish only asks AWT to repaint a
   * visible window.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound) return

    val graphics = graphicsAdapter?.createGraphics()

    paint(graphics)

    graphicsAdapter?.flush()
  }

  /**
   * Uses the cursor of the component under the mouse, or the default cursor when there is none,
   * and publishes it to the client.
   */
  fun updateCursor() {
    val component = IdeMouseInfoPeer.getComponentUnderCursor()
    val actualCursor = component?.cursor ?: Cursor.getDefaultCursor()

    model.cursor.set(actualCursor.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Both values are read from the window's location and current size.
   */
  val locationOnScreen: Point get() = window.location

  val minimumSize: Dimension get() = window.size



  /**
   * Must be paired with notifyLayoutFinish, or every later repaint is skipped and queued actions
   * never run.
   */
  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * Clears the flag before running the queued actions, so an action that calls
   * runOrQueueAfterLayout runs immediately.
   */
  fun notifyLayoutFinish() {
    isInLayout = false

    afterLayoutActions.forEach { it() }
    afterLayoutActions.clear()

    if (window.isVisible) {
      window.repaint()
    }
  }

  /**
   * Runs the action now unless a layout pass is in progress, in which case it waits for
   * notifyLayoutFinish.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
      return
    }

    afterLayoutActions.add(runnable)
  }

  /**
   * Ids come from a counter in the companion object that all adapters share, so two adapters never
   * hand out the same id. The entry is registered in model.localComponents with the caller's
   * lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val id = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, id, localComponentModel)
    val key = 41494069581732L.toInt()
    logger.trace {
      decryptString(-390588600 - -47171, 390588600 - 54895, key) + localComponentModel::class.java.name +
        decryptString(-390588600 - -47170, -390588600 - -32509, key) + id +
        decryptString(-390588600 - -47210, -390588600 - -47169, key) + this
    }
    return id
  }

  private fun trackInputLocation() {
    window.trackFocusedComponentInWindow(lifetime) { component: Component? ->
    }
  }

  /**
   * Registers a listener for any property change on the global keyboard focus manager. It reports
   * the focus owner only if that owner lies inside this window, and when the lifetime ends it
   * removes the listener and reports null.
   */
  private fun Window.trackFocusedComponentInWindow(
    lifetime: Lifetime,
    listener: Consumer<Component?>,
  ) {
    val kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager()

    val kfmListener = object : PropertyChangeListener {
      override fun propertyChange(evt: PropertyChangeEvent) {
        val component = kfm.focusOwner
        // isAncestorOf is false for the window itself, so focus on the bare window is not
        // reported.
        if (component != null && isAncestorOf(component)) {
          listener.accept(component)
        }
      }
    }

    lifetime.bracketIfAlive(
      { kfm.addPropertyChangeListener(kfmListener) },
      {
        kfm.removePropertyChangeListener(kfmListener)
        listener.accept(null)
      }
    )
  }

  /**
   * Returns 0 while unbound, and clearDrawOperations returns null then.
   */
  fun drawOperationsCollected() = graphicsAdapter?.drawOperationsCollected() ?: 0
  fun clearDrawOperations() = graphicsAdapter?.clear()

  /**
   * A 1x1 image matching the window's graphics configuration, used wherever an image or graphics
   * is needed while unbound.
   */
  private fun createMockBuffer(): BufferedImage =
    ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)

  /**
   * Builds the text from the class name, a bound or unbound fragment, luxId and the window's class
   * name, with each fragment taken from decryptString.
   */
  override fun toString(): String {
    val key = 123040339359540L.toInt()
    val bound = if (isBound) decryptString(1883738040 + 8032, 1883738040 + 3152, key)
    else decryptString(1883738040 + 8031, 1883738040 + 25072, key)
    return "${this::class.java.simpleName}$bound${decryptString(1883738040 + 8030, 1883738040 + 25586, key)}$luxId" +
           "${decryptString(1883738040 + 8029, 1883738040 + 24606, key)}${window::class.java.simpleName}"
  }

  companion object {
    /**
     * Shared by every adapter instance and only ever incremented.
     */
    private var localComponentCounter = 0

    @JvmStatic
    var actionTimestamps: Array<ActionTimestamp>? = null

    /**
     * Both tables have 51 slots. The second starts empty and is filled one slot at a time by
     * decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Builds the table of encoded string constants.
    init {
      val table = arrayOfNulls<String>(51)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      var chunkLength = 13
      var salt = 23
      var pos = -1
      var secondBlob = false
      while (true) {
        pos++
        val chars = blob.substring(pos, pos + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 84
            1 -> 58
            2 -> 127
            3 -> 57
            4 -> 102
            5 -> 60
            else -> 17
          }
          chars[j] = (chars[j].code xor (salt xor mask)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        pos += chunkLength
        if (pos < blobLength) {
          chunkLength = blob[pos].code
          continue
        }
        if (secondBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 15
        pos = -1
        salt = 57
        secondBlob = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(51)
    }

    // Decodes an encoded string constant and caches the result.
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of index, key and a fixed constant XORed together, so every
      // call site supplies an index and key pair that resolves to its own slot.
      val slot = (index xor key xor 0xffffd80b.toInt()) and 0xffff
      // Each slot is decoded only once, and later calls return the cached string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first stored character selects a shift value from a fixed table,
        // with any unlisted value falling through to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 166; 1 -> 13; 2 -> 176; 3 -> 195; 4 -> 145; 5 -> 65; 6 -> 121; 7 -> 115
          8 -> 134; 9 -> 200; 10 -> 7; 11 -> 157; 12 -> 45; 13 -> 63; 14 -> 117; 15 -> 70
          16 -> 144; 17 -> 217; 18 -> 137; 19 -> 188; 20 -> 109; 21 -> 228; 22 -> 156; 23 -> 67
          24 -> 162; 25 -> 224; 26 -> 47; 27 -> 147; 28 -> 84; 29 -> 202; 30 -> 61; 31 -> 227
          32 -> 186; 33 -> 142; 34 -> 177; 35 -> 56; 36 -> 198; 37 -> 85; 38 -> 182; 39 -> 30
          40 -> 180; 41 -> 231; 42 -> 173; 43 -> 184; 44 -> 14; 45 -> 41; 46 -> 203; 47 -> 12
          48 -> 96; 49 -> 58; 50 -> 76; 51 -> 160; 52 -> 28; 53 -> 49; 54 -> 124; 55 -> 100
          56 -> 233; 57 -> 155; 58 -> 19; 59 -> 20; 60 -> 120; 61 -> 51; 62 -> 181; 63 -> 55
          64 -> 211; 65 -> 108; 66 -> 214; 67 -> 102; 68 -> 183; 69 -> 204; 70 -> 73; 71 -> 94
          72 -> 179; 73 -> 128; 74 -> 81; 75 -> 237; 76 -> 223; 77 -> 80; 78 -> 44; 79 -> 246
          80 -> 105; 81 -> 77; 82 -> 123; 83 -> 141; 84 -> 57; 85 -> 33; 86 -> 215; 87 -> 140
          88 -> 39; 89 -> 133; 90 -> 226; 91 -> 220; 92 -> 158; 93 -> 60; 94 -> 193; 95 -> 253
          96 -> 168; 97 -> 22; 98 -> 40; 99 -> 136; 100 -> 154; 101 -> 71; 102 -> 219; 103 -> 207
          104 -> 50; 105 -> 197; 106 -> 107; 107 -> 229; 108 -> 101; 109 -> 192; 110 -> 125; 111 -> 243
          112 -> 64; 113 -> 174; 114 -> 131; 115 -> 248; 116 -> 196; 117 -> 175; 118 -> 37; 119 -> 235
          120 -> 116; 121 -> 90; 122 -> 62; 123 -> 0; 124 -> 132; 125 -> 118; 126 -> 5; 127 -> 143
          128 -> 87; 129 -> 165; 130 -> 242; 131 -> 241; 132 -> 27; 133 -> 17; 134 -> 2; 135 -> 139
          136 -> 236; 137 -> 42; 138 -> 240; 139 -> 252; 140 -> 178; 141 -> 146; 142 -> 24; 143 -> 185
          144 -> 221; 145 -> 10; 146 -> 208; 147 -> 194; 148 -> 106; 149 -> 232; 150 -> 191; 151 -> 222
          152 -> 88; 153 -> 129; 154 -> 218; 155 -> 9; 156 -> 72; 157 -> 46; 158 -> 43; 159 -> 11
          160 -> 255; 161 -> 254; 162 -> 119; 163 -> 127; 164 -> 148; 165 -> 152; 166 -> 89; 167 -> 164
          168 -> 187; 169 -> 78; 170 -> 91; 171 -> 25; 172 -> 167; 173 -> 79; 174 -> 205; 175 -> 251
          176 -> 93; 177 -> 210; 178 -> 16; 179 -> 161; 180 -> 6; 181 -> 206; 182 -> 138; 183 -> 104
          184 -> 23; 185 -> 86; 186 -> 52; 187 -> 230; 188 -> 4; 189 -> 169; 190 -> 151; 191 -> 3
          192 -> 69; 193 -> 245; 194 -> 171; 195 -> 38; 196 -> 74; 197 -> 122; 198 -> 34; 199 -> 54
          200 -> 29; 201 -> 32; 202 -> 95; 203 -> 113; 204 -> 163; 205 -> 53; 206 -> 172; 207 -> 110
          208 -> 1; 209 -> 213; 210 -> 35; 211 -> 190; 212 -> 234; 213 -> 68; 214 -> 31; 215 -> 112
          216 -> 130; 217 -> 15; 218 -> 8; 219 -> 99; 220 -> 189; 221 -> 170; 222 -> 36; 223 -> 199
          224 -> 212; 225 -> 103; 226 -> 126; 227 -> 250; 228 -> 75; 229 -> 150; 230 -> 26; 231 -> 244
          232 -> 66; 233 -> 209; 234 -> 201; 235 -> 239; 236 -> 48; 237 -> 225; 238 -> 18; 239 -> 247
          240 -> 21; 241 -> 249; 242 -> 98; 243 -> 216; 244 -> 83; 245 -> 111; 246 -> 114; 247 -> 153
          248 -> 97; 249 -> 149; 250 -> 92; 251 -> 59; 252 -> 135; 253 -> 159; 254 -> 82
          else -> 238
        }
        // The even-position key is the low byte of seed XOR key minus the shift, and the
        // odd-position key is the second byte minus the shift, each wrapped into 0 to 255. For
        // example, a low byte of 10 and a shift of 20 give -10, which wraps to 246.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Characters at even and odd positions use separate keys. After each character is decoded,
        // its key is rotated right by 3 within 8 bits and XORed with the decoded character, so
        // each output depends on all earlier characters in its stream.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
