/*
 * Converts the state of Swing components into remote UI model controls: visibility, enabled, focus
 * and tooltip, borders turned into margins or titled borders, explicit size limits, and label text
 * with mnemonic handling. It also sends synthetic left clicks through the IDE event queue and
 * checks whether a component sits in a modal or settings-host window. Some of the strings it
 * compares against come from a table that is unpacked when the object is created and decoded
 * lazily by index. Each result is cached in the object's state, so later lookups return the same
 * interned string.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import app.reflect.MemberLookup
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.plaf.UIResource

object ComponentConverterUtil {
    fun BeControl.initDefaultProperties(
        component: JComponent,
        invisibleState: ControlVisibility = ControlVisibility.Hidden
    ) {
        // A hidden component maps to invisibleState, so callers can choose something other than
        // Hidden for components that are not visible.
        visible.set(component.getControlVisibility(invisibleState))
        enabled.set(component.isEnabled)
        focusable.set(component.isFocusable)
        tooltip.set(component.toolTipText)
    }

    fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility =
        when {
            !isVisible -> invisibleState
            else -> ControlVisibility.Visible
        }

    /**
     * Only all four sides equal to zero count as empty, so insets with negative values still
     * produce a margin.
     */
    val Insets.isEmpty: Boolean get() = left == 0 && top == 0 && right == 0 && bottom == 0

    /**
     * JBInsets values are descaled with BeUtil.descale before becoming a margin, while plain
     * Insets are copied unscaled. Empty insets return the control unchanged, so no zero margin is
     * added.
     */
    fun BeControl.withMargin(insets: Insets): BeControl =
        if (insets.isEmpty) this else
            withMargin(if (insets is JBInsets)
                BeMarginsBuilder.margin(
                    BeUtil.descale(insets.left),
                    BeUtil.descale(insets.top),
                    BeUtil.descale(insets.right),
                    BeUtil.descale(insets.bottom)
                )
            else
                BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
            )

    /**
     * Copies the four sides as they are, with no descaling, unlike withMargin.
     */
    fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

    fun String.toBeLabel(): BeLabel = BeLabel(false).also { it.text.set(this) }

    /**
     * Action toolbars and editor components never have their borders converted. A JTree is skipped
     * only inside a scroll pane. Any other component is skipped only when it is invisible and the
     * context is TREE_GRID.
     */
    private fun doNotConvertBorder(target: Component, conversionContext: BeConversionContext): Boolean =
        when {
            target is ActionToolbar -> true
            target is EditorComponentImpl -> true
            target is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
            else -> !target.isVisible && conversionContext == BeConversionContext.TREE_GRID
        }

    fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
        if (doNotConvertBorder(component, conversionContext)) return this
        val border = component.border ?: return this
        // The order of the branches matters. Titled borders are handled first. The status bar
        // widget border and the widget icon border both add nothing, and any other border becomes
        // a margin from its insets for this component.
        return when {
            border is IdeaTitledBorder -> withBorder(
                BeTitledBorder(
                    border.title,
                    border.insideInsets.left,
                    border.outsideInsets.toBeMargin()
                )
            )
            border is NamedBorder && border.name == JBUI.CurrentTheme.StatusBar.Widget.borderName() -> this
            border !is NamedBorder || border.name != JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() ->
                withMargin(border.getBorderInsets(component))
            else -> this
        }
    }

    /**
     * Size limits are copied only for popups and tree grids. In every other context the control
     * keeps its own layout sizing.
     */
    private fun shouldConvertSizeConstraints(conversionContext: BeConversionContext): Boolean {
        return when (conversionContext) {
            BeConversionContext.POPUP -> true
            BeConversionContext.TREE_GRID -> true
            else -> false
        }
    }

    fun BeControl.withSizeConstraints(
        component: JComponent,
        conversionContext: BeConversionContext
    ): BeControl {
        // Both sides must be positive, so a size set to 0x20 is ignored rather than sent as a zero
        // width.
        fun Dimension.isNotEmpty(): Boolean = this.width > 0 && this.height > 0

        if (!shouldConvertSizeConstraints(conversionContext)) {
            return this
        }

        // Each constraint is applied to the result of the previous one, and only sizes the
        // component set explicitly are copied, not sizes computed by its layout.
        var result = this
        if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
            result =
                result.withPreferredSize(width = component.preferredSize.width, height = component.preferredSize.height)
        }

        if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
            result = result.withMaxSize(width = component.maximumSize.width, height = component.maximumSize.height)
        }

        if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
            result = result.withMinSize(width = component.minimumSize.width, height = component.minimumSize.height)
        }

        return result
    }

    internal fun BeAbstractText.setTextFrom(
        @Nls text: String?,
        currentForeground: Color? = null,
        mnemonicIndex: Int = -1
    ) {

        // Mnemonic processing also sets shortcutIndex on this control as a side effect, before the
        // text is stored.
        val updatedText = processMnemonic(text, mnemonicIndex)

        when (this) {
            is BeRichText -> {
                // Rich text gets the foreground colour only when it is not a look-and-feel
                // default. Plain labels get the text without any colour. Other BeAbstractText
                // types are left unchanged.
                this.text.set(updatedText.toRichText(currentForeground.getCustomForeground()))
            }
            is BeLabel -> {
                this.text.set(updatedText)
            }
        }
    }

    private fun BeAbstractText.processMnemonic(@Nls text: String?, mnemonicIndex: Int): String {
        // A null text becomes an empty string. Text that starts with the decoded prefix, compared
        // case-insensitively, is returned as is and leaves shortcutIndex untouched.
        val sourceText = text.orEmpty()
        if (sourceText.startsWith(decodeString(16, 0x085A), ignoreCase = true)) return sourceText
        // With a negative mnemonicIndex, the index comes from the text and the mnemonic marker is
        // removed. With an explicit index such as 2, the text is kept unchanged and shortcutIndex
        // becomes 2.
        val index = if (mnemonicIndex < 0) UIUtil.getDisplayMnemonicIndex(sourceText) else mnemonicIndex
        val originText = if (mnemonicIndex < 0) UIUtil.removeMnemonic(sourceText) else sourceText
        this.shortcutIndex.set(index)
        return originText
    }

    internal fun Color?.getCustomForeground(): Color? =
        when {
            // Colours that implement UIResource come from the look and feel rather than the
            // component, so they map to null and only explicitly set colours are passed on.
            this is UIResource -> null
            else -> this
        }

    internal fun BeControl.getControlOrDataId(): String =
        controlId.value.let {
            // An empty controlId falls back to the string form of dataId, and to an empty string
            // when dataId has no value.
            if (it.isEmpty()) {
                this.dataId.valueOrNull?.toString() ?: ""
            }
            else it
        }

    internal fun JComponent.sendSyntheticClick(
        clickCount:
        Int,
        bounds: Rectangle?
    ) {
        // The click lands at the centre of bounds, or at (0, 0) when bounds or its centre is null.
        val point = if (bounds != null) bounds.getCenter() ?: Point() else Point()

        // The event timestamp is obtained from a method looked up at runtime.
        val arguments = MemberLookup.emptyArgs()
        val method: Method = MemberLookup.getMethod(-5261865137543117930L, 40580647663478L)
        val timestamp = try {
            method.invoke(null, *arguments) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // The click uses the left button mask and the given click count, so a count of 2 sends a
        // double click.
        val event = ClickListener.SyntheticClickEvent(
            this,
            timestamp,
            InputEvent.BUTTON1_DOWN_MASK,
            point.x,
            point.y,
            clickCount,
            false,
            1
        )

        // Dispatching through IdeEventQueue delivers the event the same way as real input, and
        // ClickListener instances on the component receive it.
        IdeEventQueue.getInstance().dispatchEvent(event)
    }

    internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
        // A null component, or one not yet placed in a window, is never treated as modal.
        if (component == null) return false
        val componentWindow = SwingUtilities.getWindowAncestor(component) ?: return false

        if (isWindowOrItsAncestorModal(componentWindow)) {
            return true
        }

        // The settings-host key must be exactly true. The property checked next only needs to be
        // present with any non-null value.
        if ((componentWindow as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
            return true
        }

        if ((componentWindow as? RootPaneContainer)?.rootPane?.getClientProperty(decodeString(18, 0x36E4)) != null) {
            return true
        }

        return false
    }

    internal fun isWindowOrItsAncestorModal(window: Window): Boolean =
        when {
            // A non-modal dialog or a plain window defers to its owner, so the walk up the owner
            // chain ends at the first modal dialog or at a window with no owner.
            window is Dialog -> window.isModal || window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
            else -> window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
        }

    // Obfuscated string data: unpacked when the object is initialized, each entry decrypted on first use.
    private val segmentMasks = intArrayOf(34, 53, 75, 127, 86, 10, 60)

    /**
     * Indexed by the low byte of the first encoded character of an entry. The value read there is
     * subtracted from both key bytes in decodeString.
     */
    private val substitutionTable = intArrayOf(
        99, 33, 78, 50, 28, 88, 186, 178, 206, 104,
        137, 55, 42, 69, 3, 124, 170, 222, 134, 84,
        254, 9, 143, 172, 15, 199, 111, 234, 145, 98,
        189, 91, 27, 93, 245, 213, 60, 202, 11, 129,
        18, 230, 117, 53, 40, 151, 85, 4, 235, 247,
        19, 152, 36, 139, 185, 190, 122, 67, 8, 174,
        47, 228, 200, 123, 34, 44, 90, 81, 193, 35,
        158, 198, 101, 192, 201, 80, 240, 239, 120, 210,
        86, 10, 225, 218, 205, 246, 25, 66, 241, 136,
        233, 94, 232, 208, 147, 182, 38, 184, 181, 13,
        183, 116, 244, 82, 112, 100, 52, 5, 242, 92,
        221, 144, 187, 39, 142, 231, 37, 89, 72, 162,
        177, 167, 6, 215, 135, 97, 217, 216, 207, 115,
        255, 212, 165, 191, 108, 87, 204, 56, 102, 41,
        23, 58, 48, 161, 227, 209, 64, 140, 148, 196,
        83, 171, 51, 130, 59, 249, 95, 32, 57, 197,
        75, 61, 22, 54, 173, 180, 252, 149, 121, 118,
        128, 76, 2, 109, 159, 133, 226, 125, 24, 46,
        211, 43, 45, 0, 71, 26, 153, 169, 68, 16,
        21, 65, 141, 150, 70, 176, 96, 107, 79, 119,
        224, 14, 238, 188, 166, 17, 132, 103, 30, 163,
        175, 106, 105, 236, 20, 219, 154, 251, 29, 7,
        74, 179, 31, 223, 110, 164, 250, 126, 114, 12,
        131, 73, 203, 160, 243, 127, 63, 1, 77, 113,
        248, 220, 195, 214, 62, 229, 237, 253, 146, 168,
        138, 194, 157, 156, 49, 155
    )

    /**
     * segmentMasks is declared earlier and so is initialised before this call runs. Moving this
     * property above it would make unpackStrings read an uninitialised array.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Cache parallel to encodedStrings. Both hold 20 entries, so any index passed to decodeString
     * must be below 20.
     */
    private val decodedStrings = arrayOfNulls<String>(20)

    private fun unpackStrings(): Array<String?> {
        val result = arrayOfNulls<String>(20)
        var count = 0
        // Each entry holds packed data, the length of its first segment, and a key. Segments from
        // all entries go into one array in order, so later entries continue at the current count.
        for ((data, firstLength, key) in listOf(Triple("", 6, 14), Triple("", 33, 17))) {
            var start = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(start, start + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is XORed with the entry key combined with one of seven masks,
                    // chosen by the character's position within its segment.
                    chars[i] = (chars[i].code xor (key xor segmentMasks[i % 7])).toChar()
                }
                result[count++] = String(chars).intern()
                // Each following segment is prefixed by its length.
                val next = start + length
                if (next >= data.length) break
                // The character after a segment gives the length of the next one, and that segment
                // starts just past it.
                length = data[next].code
                start = next + 1
            }
        }
        return result
    }

    private fun decodeString(index: Int, key: Int): String {
        // Returns the cached string for an index that was decoded before, so each entry is decoded
        // at most once.
        decodedStrings[index]?.let { return it }
        val chars = encodedStrings[index]!!.toCharArray()
        val shift = substitutionTable[chars[0].code and 0xff]
        // The low byte of key and the shift give the key for even positions, wrapped into 0..255.
        // For example, a low byte of 90 with a shift of 100 gives -10, which becomes 246.
        var evenKey = (key and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The second byte of key gives the key for odd positions, with the same shift and wrap.
        var oddKey = ((key and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor evenKey).toChar()
                // After each character, its key is rotated right by three bits within a byte and
                // XORed with the decoded character. Every character therefore depends on the
                // earlier ones at the same parity.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
            } else {
                chars[i] = (chars[i].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
            }
        }
        val decoded = String(chars).intern()
        decodedStrings[index] = decoded
        return decoded
    }
}
