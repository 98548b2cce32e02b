/*
 * Lets popup code written against the Swing popup API run on a backend and show its popup on a
 * remote client. Without a reflection handler, most overrides record their arguments into
 * BePopupSettings instead of building a Swing window. Each show entry point picks a
 * BePopupPositionContext through trySetContext, which keeps only the first one, and then calls the
 * internal show(Component?). That method builds a BeAbstractPopup model under a nested lifetime
 * and publishes it in the session's activePopups map. Removing the entry, from the client or from
 * dispose, tears the popup down; the companion holds the shared id counter and a string table read
 * when the class loads.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.text
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * Can be constructed in two ways
 * 1. Without reflectionHandler - the popup is described by BePopupSettings and shown through its BE model
 * 2. With reflectionHandler - it is shown the same way as the original popup and is reflected to the
 *       client model on each show.
 */
open class BackendBeAbstractPopup(
    val settings: BePopupSettings,
    popupContentProvider: BePopupContentProvider,
    private val reflectionHandler: BackendBePopupReflectionHandler? = null
) : AbstractPopup() {
    /**
     * The setter only stores the new provider, so the modifySettings call in init is not repeated
     * for it. show, getContent, setFinalRunnable and the removal callback all read whichever
     * provider is current when they run.
     */
    var popupContentProvider: BePopupContentProvider = popupContentProvider
        set(popupContentProvider) { field = popupContentProvider }

    private var isShown = false
    /**
     * Set at the end of show and cleared in dispose; without a reflection handler, isVisible also
     * requires the model to still be bound.
     */
    private var isVisible = false
    /**
     * Makes a second dispose a no-op, and is what isDisposed reports when there is no reflection
     * handler.
     */
    private var isDisposed = false

    /**
     * Every override branches on this. With a handler, the inherited AbstractPopup behaviour runs,
     * and some setters also record their value into settings. Without one, the settings and model
     * path is used.
     */
    private fun isOriginalWithReflection(): Boolean = reflectionHandler != null
    /**
     * Built by show from settings. It is null before the first show and becomes null again when
     * the removal callback runs.
     */
    private var popupModel: BeAbstractPopup? = null
    /**
     * Taken from the shared counter, so each instance gets a distinct id in the process. It is the
     * key in the session's activePopups map and the fallback id for the window lookup on CLOSE.
     */
    private val popupId = idCounter.incrementAndGet()

    /**
     * Runs before any setter override can be called, so values set later through those overrides
     * replace what the provider writes here.
     */
    init {
        popupContentProvider.modifySettings(settings)
    }

    /**
     * Listeners are kept both by AbstractPopup and in settings, because show calls beforeShown on
     * the settings copy itself.
     */
    override fun addListener(listener: JBPopupListener) {
        super.addListener(listener)
        settings.popupListeners.add(listener)
    }

    /**
     * Without a handler, no ad panel is built; the text only reaches the model through settings.
     */
    override fun setAdText(s: String, alignment: Int) {
        if (isOriginalWithReflection()) {
            super.setAdText(s, alignment)
            return;
        }
        settings.adText = s
    }

    /**
     * A new caption is built on every call. A null or empty title gives a bare CaptionPanel, for
     * example title text "". Any other text gives a TitlePanel with the regular and inactive title
     * icons.
     */
    override fun getTitle(): CaptionPanel {
        if (isOriginalWithReflection()) {
            return super.getTitle()
        }
        val pTitle = settings.title?.text
        val title = if (pTitle.isNullOrEmpty()) CaptionPanel() else
            (TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply { setText(pTitle) } as CaptionPanel)
        return title
    }

    /**
     * Unlike setAdText, the title is written to settings even when the handler path ran. The same
     * holds for requestFocus, minimumSize and both speed search setters.
     */
    override fun setCaption(title: String) {
        if (isOriginalWithReflection()) {
            super.setCaption(title)
        }
        settings.setTitle(title)
    }

    /**
     * Modality comes from settings.isModal, not from any Swing window state.
     */
    override fun isModalContext(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isModalContext()
        }
        return settings.isModal
    }

    /**
     * The runnable is kept on the provider and run by the activePopups removal callback after
     * cancel.
     */
    override fun setFinalRunnable(finalRunnable: Runnable?) {
        if (isOriginalWithReflection()) {
            super.setFinalRunnable(finalRunnable)
            return
        }
        popupContentProvider.finalRunnable = finalRunnable;
    }

    override fun setRequestFocus(requestFocus: Boolean) {
        if (isOriginalWithReflection()) {
            super.setRequestFocus(requestFocus)
        }
        settings.requestFocus = requestFocus
    }

    override fun setMinimumSize(size: Dimension?) {
        if (isOriginalWithReflection()) {
            super.setMinimumSize(size)
        }
        settings.minimumSize = size
    }

    override fun setSpeedSearchAlwaysShown() {
        if (isOriginalWithReflection()) {
            super.setSpeedSearchAlwaysShown()
        }
        settings.isSpeedSearchAlwaysShown = true
    }

    override fun setSpeedSearchEmptyText(text: String?) {
        if (isOriginalWithReflection()) {
            super.setSpeedSearchEmptyText(text)
        }
        settings.speedSearchEmptyText = text;
    }

    /**
     * True only after show has run, before dispose, and while the model is bound. Once the removal
     * callback clears popupModel, this returns false.
     */
    override fun isVisible(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isVisible()
        }
        return popupModel?.let {
            if (!isVisible) {
                return@let false;
            }
            return@let it.isBound
        } ?: false;
    }

    /**
     * Persistent only when neither cancel flag is set. For example, cancelOnClickOutside=false
     * with cancelOnOtherWindowOpen=true gives false.
     */
    override fun isPersistent(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isPersistent()
        }
        if (settings.cancelOnClickOutside) {
            return false;
        }
        return !settings.cancelOnOtherWindowOpen;
    }

    override fun showInCenterOf(aComponent: Component) {
        if (isOriginalWithReflection()) {
            super.showInCenterOf(aComponent)
            return
        }
        // A component unknown to ConverterStorage for this session has no client id to anchor to,
        // so the Swing implementation is used instead.
        val id = ConverterStorage.getComponentId(aComponent, settings.session) ?: run {
            super.showInCenterOf(aComponent)
            return
        }
        // Places the popup's TOP_LEFT corner at the component's CENTER.
        val point = BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT)
        trySetContext(BePopupPositionComponentContext(point))
        show(aComponent)
    }

    override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
        if (isOriginalWithReflection()) {
            super.showUnderneathOf(aComponent)
            return
        }
        val id = ConverterStorage.getComponentId(aComponent, settings.session) ?: run {
            super.showUnderneathOf(aComponent, useAlignment)
            return
        }
        // Popup TOP_LEFT is placed at component BOTTOM_LEFT, which puts the popup directly below
        // the component.
        val point = BePopupRelativePoint(UIElementId(id.toString()), BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)
        trySetContext(BePopupPositionComponentContext(point))
        show(aComponent)
    }

    override fun show(point: RelativePoint) {
        if (isOriginalWithReflection()) {
            super.show(point)
            return
        }
        // Uses the explicitly set preferred size, otherwise the current size. When getPointContext
        // returns null, no context is set here and show still runs.
        val preferredSize = if (content.isPreferredSizeSet) content.preferredSize else content.size
        BeBackendContextProvider.getPointContext(settings.session, point, preferredSize)?.let { trySetContext(it) }
        show(point.component)
    }

    override fun showInBestPositionFor(dataContext: DataContext) {
        if (isOriginalWithReflection()) {
            super.showInBestPositionFor(dataContext)
            return
        }
        val component = (dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) as? Component)
        // Content that is under direct transfer, and that is not the popup's own content, gets a
        // guessed screen location routed through show(RelativePoint). Everything else lets the
        // client resolve the position from a data context.
        if (component != null && component != content && isUnderDirectTransfer(component)) {
            val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
            show(point)
        } else {
            trySetContext(BePopupPositionDataContextContext())
            show(component)
        }
    }

    override fun showInBestPositionFor(editor: Editor) {
        if (isOriginalWithReflection()) {
            super.showInBestPositionFor(editor)
            return
        }
        // Nothing is shown when the editor has no text control id for this session.
        val id = BackendEditorHost.textControlIdForSession(editor, settings.session) ?: return
        // The stored position is visual, so it is converted to a logical line, column and
        // leansForward before being sent as an editor anchor.
        val pos = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
        if (pos == null) {
            trySetContext(BePopupPositionEditorContext(id))
            show(editor.contentComponent)
        } else {
            val logicalPos = editor.visualToLogicalPosition(pos)
            val anchor = BeEditorAnchor(
                logicalPos.line, logicalPos.column, logicalPos.leansForward
            )
            trySetContext(BePopupPositionEditorAnchorContext(anchor, id))
            show(editor.contentComponent)
        }
    }

    override fun showInScreenCoordinates(owner: Component, point: Point) {
        if (isOriginalWithReflection()) {
            super.showInScreenCoordinates(owner, point)
            return
        }
        // Raw screen coordinates are passed through unchanged.
        trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
        show(owner)
    }

    override fun showInFocusCenter() {
        if (isOriginalWithReflection()) {
            super.showInFocusCenter()
            return
        }
        trySetContext(BePopupPositionFocusContext())
        // The focused component may be null, which is why the nullable show overload is targeted.
        show(WindowManager.getInstance().getFocusedComponent(project) as Component?)
    }

    override fun showImpl(showOptions: PopupShowOptionsBuilder) {
        if (isOriginalWithReflection()) {
            super.showImpl(showOptions)
        }
        val options = showOptions.build()
        val component = options.owner
        val id = ConverterStorage.getComponentId(component, settings.session)
        val owner = options.ownerAnchor
        // A component anchor is used only when the owner has a client id and an owner anchor was
        // given; otherwise the screen coordinates from the options are used.
        if (id != null && owner != null) {
            trySetContext(
                BePopupPositionComponentContext(
                    BePopupRelativePoint(
                        UIElementId(id.toString()),
                        owner.toBeComponentAnchor(),
                        options.popupAnchor.toBeComponentAnchor()
                    )
                )
            )
        } else {
            trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
        }
        show(options.owner)
    }

    open fun show(owner: Component) {
        // The cast selects the internal show(Component?) overload rather than recursing into this
        // method.
        show(owner as Component?)
    }

    internal fun show(owner: Component?) {
        // Truncated to Int and used as the salt for each decodeString call in this method.
        val stringKey = 85518991283244L.toInt()
        // Listeners are notified before the model exists.
        for (listener in settings.popupListeners) {
            listener?.beforeShown(LightweightWindowEvent(this))
        }
        // The model, the stored window component and the advises below are bound to this lifetime;
        // the removal callback terminates it.
        val lifetimeDefinition = Lifetime.eternal.createNested()
        // The owner is put on settings before the model is built from them.
        settings.owner = owner
        popupModel = settings.getBeModel(lifetimeDefinition, this, popupContentProvider)
        content.putClientProperty(decodeString(1897500390 - 46110, 1897500390 - 54964, stringKey), true)
        // Captured once, and used both for protocol pumping and for the removal advise.
        val clientModality = ModalityState.current()
        if (!settings.session.isLocal) {
            val session = settings.session
            val uiModel = BackendPopupModelHost.getInstance(session).uiModel
            // Only focusable popups on a controller session register a BackendPopupWindow and a
            // CLOSE handler.
            if (settings.focusable && session.isController) {
                ConverterStorage.getInstance(session).storeComponent(BackendPopupWindow(
                    ComponentUtil.getWindow(owner)), popupModel!!, lifetimeDefinition)
                // On CLOSE, looks up the window by the model's dataId, or by popupId when dataId
                // is unset, and disposes it.
                popupModel!!.result.advise(lifetimeDefinition, { x ->
                    if (x === DialogResult.CLOSE) {
                        val id = (popupModel!!.dataId.valueOrNull ?: popupId)
                        val active = getPopupWindow(id, session)
                        active?.dispose()
                    }
                })
            }
            thisLogger().trace(decodeString(1897500390 - 46105, -1897369320 - 65018, stringKey) + popupId +
                decodeString(1897500390 - 46106, 1897500390 - 41273, stringKey) + session.clientId)
            PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetimeDefinition, popupModel!!, clientModality)
            // Publishing under popupId is what exposes the model to the client. Removing the key,
            // whether done by the client or by dispose, triggers the callback below.
            uiModel.activePopups[popupId] = popupModel!!
            uiModel.activePopups.adviseRemoveItem(lifetimeDefinition, popupId, clientModality, { _ ->
                val removeKey = 108742054692333L.toInt()
                thisLogger().trace(decodeString(2072740980 - 47419, 2072740980 - 39904, removeKey) + popupId +
                    decodeString(2072740980 - 47414, 2072740980 - 35007, removeKey) + session.clientId)
                // The ok flag is copied from settings before cancel runs.
                setOk(settings.ok)
                // Cleared before cancel, so cancel does not write CANCEL into the removed model's
                // result, and isVisible turns false.
                popupModel = null
                BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
                    thisLogger().trace(decodeString(-384166170 - 29567, -384166170 - 28574, 113219248696757L.toInt()) + session.clientId)
                    // Terminating first ends the advises and the stored component before cancel
                    // and the final runnable run.
                    lifetimeDefinition.terminate()
                    this.cancel()
                    val finalRunnable = popupContentProvider.finalRunnable
                    finalRunnable?.run()
                }
            })
        }
        // beforeShow runs only on the controller session.
        if (settings.session.isController) {
            beforeShow()
        }
        if (isOriginalWithReflection()) {
            reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
        }
        // Every show fires loaded and then a resize with the default size, regardless of
        // settings.size.
        popupModel!!.loaded.fire()
        popupModel!!.resize.fire(BeControlSizes.getDefaultSize())
        // The content is marked as showing and given the owner as its foster parent.
        UIUtil.markAsShowing(content, true)
        UIUtil.setFosterParent(content, owner)
        // A root pane property pointing at this popup is set only when the popup component sits
        // inside a JWindow.
        val popupWindow = SwingUtilities.getWindowAncestor(component) as? JWindow
        popupWindow?.rootPane?.putClientProperty(decodeString(1897500390 - 46115, -1897500390 + 51149, stringKey), this)
        isShown = true
        isVisible = true
    }

    private fun toBeControlSize(dim: Dimension): BeControlSize {
        // Width and height are copied as they are; for example, 400x300 becomes
        // BeControlSizeCustom(400, 300).
        return BeControlSizeCustom(dim.width, dim.height)
    }

    /**
     * Always true without a handler, so show is never refused on this path.
     */
    override fun canShow(): Boolean {
        if (isOriginalWithReflection()) {
            return super.canShow()
        }
        return true
    }

    override fun getContent(): JComponent {
        if (isOriginalWithReflection()) {
            return super.getContent()
        }
        // The popup content is always the provider's initialContent.
        return popupContentProvider.initialContent
    }

    override fun showCenteredInCurrentWindow(project: Project) {
        if (isOriginalWithReflection()) {
            super.showCenteredInCurrentWindow(project)
        }
        // The client positions the popup in the active window of the project identified by
        // rdProjectId.
        trySetContext(BePopupPositionActiveWindowContext((project.rdProjectId)))
        show(getCurrentWindow(project) as Component?)
    }

    /**
     * The first context wins. When one entry point delegates to another, such as
     * showInBestPositionFor calling show(RelativePoint), the outer entry point's choice is kept.
     */
    private fun trySetContext(popupContext: BePopupPositionContext) {
        if (settings.context != null) {
            return
        }
        settings.context = popupContext
    }

    override fun setSize(size: Dimension) {
        if (isOriginalWithReflection()) {
            super.setSize(size)
        }
        // settings.size is always updated. A live resize is sent only for a
        // BeLuxPopupContentProvider whose model already exists.
        settings.size = size
        if (popupContentProvider !is BeLuxPopupContentProvider) {
            return
        }
        val model = popupModel ?: return
        val resize = model.resize ?: return
        val size1 = settings.size?.let { toBeControlSize(it) } ?: BeControlSizes.getDefaultSize()
        resize.fire(size1)
    }

    override fun getSize(): Dimension {
        // Falls back from settings.size to the inherited size, and then to the provider content's
        // preferred size.
        return settings.size ?: (super.getSize() ?: popupContentProvider.initialContent.preferredSize)
    }

    override fun cancel(e: InputEvent?) {
        val result = popupModel?.result
        // CANCEL is pushed into the model before the dispatcher and AbstractPopup run their own
        // cancel handling.
        result?.set(DialogResult.CANCEL)
        // The dispatcher is notified only when an application instance exists.
        if (ApplicationManager.getApplication() != null) {
            StackingPopupDispatcher.getInstance().onPopupHidden(this)
        }
        super.cancel(e)
    }

    override fun pack(width: Boolean, height: Boolean) {
        if (isOriginalWithReflection()) {
            super.pack(width, height)
        }
        // The width and height flags do not reach the model; only a default-size resize is fired.
        val resize = popupModel?.resize
        resize?.fire(BeControlSizes.getDefaultSize())
    }

    /**
     * No-op hook for subclasses.
     */
    open fun setShowHints(show: Boolean) {
    }

    override fun dispose() {
        if (isDisposed) return
        val result = popupModel?.result
        // The result receives CLOSE, and then cancel(null) sets it to CANCEL.
        result?.set(DialogResult.CLOSE)
        cancel(null)
        isDisposed = true
        UIUtil.markAsShowing(content, false)
        isShown = false
        isVisible = false
        val session = settings.session
        // On remote sessions, removing the entry fires the removal callback registered in show.
        if (session.isRemote) {
            BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
        }
        super.dispose()
    }

    override fun isDisposed(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isDisposed()
        }
        return isDisposed
    }

    override fun getBestPositionFor(dataContext: DataContext): Point {
        if (isOriginalWithReflection()) {
            return super.getBestPositionFor(dataContext)
        }
        // Returns (0, 0); on this path, position travels as a BePopupPositionContext instead.
        return Point()
    }

    override fun removeListener(listener: JBPopupListener) {
        super.removeListener(listener)
        settings.popupListeners.remove(listener)
    }

    override fun isFocused(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isFocused()
        }
        // Always false on the model path.
        return false
    }

    override fun moveToFitScreen() {
        // The inverse of the other overrides: only the handler path moves the window.
        if (!isOriginalWithReflection()) {
            return
        }
        super.moveToFitScreen()
    }

    override fun isNativePopup(): Boolean {
        if (isOriginalWithReflection()) {
            return super.isNativePopup()
        }
        return false
    }

    /**
     * Holds state shared by all instances: the id counter, the window lookup and a string table
     * with a per-index cache.
     */
    companion object {
        // Per-character masks applied while reading the string table
        private val CHUNK_MASKS = intArrayOf(52, 124, 30, 54, 103, 58, 117)

        // Key offsets chosen by the first character of an encoded string
        private val KEY_SHIFTS = intArrayOf(
            227, 74, 45, 42, 136, 62, 14, 231, 226, 7,
            122, 30, 79, 152, 75, 233, 188, 67, 205, 65,
            99, 120, 140, 83, 248, 151, 201, 128, 126, 81,
            5, 123, 143, 218, 68, 153, 8, 85, 87, 89,
            18, 171, 252, 25, 148, 58, 116, 38, 35, 172,
            125, 228, 169, 60, 13, 203, 108, 239, 162, 180,
            24, 181, 121, 164, 217, 225, 224, 147, 76, 138,
            6, 193, 253, 173, 15, 244, 197, 27, 156, 52,
            49, 250, 66, 183, 114, 211, 92, 100, 213, 223,
            40, 33, 103, 105, 61, 176, 106, 28, 69, 200,
            1, 55, 107, 102, 101, 129, 32, 175, 161, 2,
            109, 26, 17, 163, 207, 160, 246, 94, 9, 72,
            254, 43, 158, 185, 196, 111, 177, 190, 178, 88,
            142, 23, 46, 234, 10, 182, 144, 166, 215, 48,
            220, 199, 194, 238, 216, 78, 0, 31, 157, 73,
            110, 50, 155, 159, 139, 206, 93, 71, 34, 39,
            221, 189, 104, 187, 119, 54, 77, 98, 243, 132,
            135, 204, 57, 51, 255, 131, 146, 167, 115, 209,
            210, 130, 241, 245, 219, 195, 249, 59, 41, 222,
            184, 19, 127, 137, 64, 86, 112, 202, 230, 124,
            97, 251, 237, 149, 198, 16, 191, 174, 179, 154,
            117, 20, 96, 4, 208, 229, 95, 170, 56, 235,
            236, 90, 145, 11, 37, 240, 247, 212, 133, 29,
            84, 63, 12, 3, 70, 168, 165, 22, 118, 82,
            214, 47, 113, 44, 242, 141, 53, 36, 80, 134,
            192, 232, 21, 150, 186, 91
        )

        /**
         * Filled once when the class initializes. decodeString reads from it by index.
         */
        private val encodedStrings: Array<String?> = readStringTable()
        /**
         * Has the same 38 slots as the encoded table; each slot is filled on its first lookup and
         * reused afterwards.
         */
        private val decodedStrings = arrayOfNulls<String>(38)

        /**
         * Shared by all instances; incrementAndGet starts at 1, so the first popup's id is 1.
         */
        private val idCounter = AtomicInteger()

        /**
         * Resolves a data id to the component stored in ConverterStorage, returning it only when
         * it is a Window.
         */
        fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? =
            ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window

        private fun readStringTable(): Array<String?> {
            // Two chunk runs fill one array; the second run starts at the index where the first
            // one stopped.
            val strings = arrayOfNulls<String>(38)
            val next = readChunks("", 8, 69, strings, 0)
            readChunks("", 13, 103, strings, next)
            return strings
        }

        // Reads length-prefixed chunks; the first chunk length is given by the caller
        private fun readChunks(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
            // Each chunk is XOR-ed per character with seed xor CHUNK_MASKS[j % 7], interned and
            // stored. The character right after a chunk gives the next chunk's length. Starting
            // pos at -1 and pre-incrementing makes the first chunk start at 0 and skips each later
            // length character. For example, with firstLength 8 the first chunk uses 0..7, the
            // length is read at 8 and the next chunk starts at 9. The next free index is returned.
            var index = start
            var length = firstLength
            var pos = -1
            while (true) {
                pos++
                val chars = data.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (seed xor CHUNK_MASKS[j % 7])).toChar()
                }
                target[index++] = String(chars).intern()
                pos += length
                if (pos >= data.length) {
                    return index
                }
                length = data[pos].code
            }
        }

        private fun decodeString(selector: Int, keySeed: Int, salt: Int): String {
            // The slot index is selector xor salt xor 0xef7, masked to 16 bits.
            val index = (selector xor salt xor 0xef7) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first encoded character selects the shift.
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val mixed = keySeed xor salt
                // The even and odd keys come from the low byte and second byte of keySeed xor
                // salt, each minus the shift and wrapped into 0..255. For example, a low byte of
                // 10 with shift 30 gives -20 + 256 = 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 within 8 bits and XOR-ed with the output character; for
                // example, key 1 rotates to 32 before the XOR.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Cached and interned, so later calls with the same index skip the work.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
