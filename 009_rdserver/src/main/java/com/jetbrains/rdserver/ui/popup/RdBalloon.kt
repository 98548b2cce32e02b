/*
 * Shows a platform Balloon to a remote client session by publishing a BeBalloon model into the
 * session's shared popup map, without opening a Swing window. show() first filters out some kinds
 * of balloon. It then converts the content component into a behavior model, attaches a position
 * context taken from the tracker's component (editor text, gutter or generic point), stores the
 * model under a per-instance id and fires a layout update. Closing can come from the model's
 * hideWithResult signal, from removal of the id from the shared map, or from hide()/dispose().
 * Every route goes through hideAndDispose, whose lifetime guard lets the teardown run once.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Each instance owns a lifetime nested in the session's BackendPopupModelHost, and every advise
 * made in show is bound to it. Size, bounds and animation calls do nothing because the client side
 * does the layout.
 */
class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
  companion object {
    /**
     * Built once when the class initializes, with 31 slots that decodeString indexes directly.
     */
    private val stringTable: Array<String?> = buildStringTable()
    /**
     * Filled lazily by decodeString and indexed by the same slot as stringTable, so each slot is
     * decoded at most once per successful decode.
     */
    private val stringCache = arrayOfNulls<String>(31)

    private val logger = Logger.getInstance(RdBalloon::class.java)
    /**
     * Shared by all instances so that each balloon gets a distinct key in beBalloons;
     * incrementAndGet makes the first id 1.
     */
    private val idCounter = AtomicInteger()

    // Unpacks the masked string data: two segments of length-prefixed chunks
    private fun buildStringTable(): Array<String?> {
      // Walks the data in chunks and XORs each chunk's characters with the segment mask combined
      // with a key that repeats every 7 positions. The character after a chunk gives the next
      // chunk's length. When the first segment runs out, the loop switches once to a second
      // segment with its own mask and starting length, then stops. The two segments together must
      // not yield more than 31 chunks, or the write into table fails.
      val table = arrayOfNulls<String>(31)
      var index = 0
      var data = ""
      var length = data.length
      var chunkLength = 7
      var offset = -1
      var mask = 31
      var lastSegment = false
      while (true) {
        // The pre-increment steps past the length character read at the end of the previous chunk;
        // starting from -1 makes the first chunk begin at 0.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The key depends only on j % 7, so position 7 reuses the key of position 0, position 8
          // the key of position 1, and so on.
          val charKey = when (j % 7) {
            0 -> 20
            1 -> 44
            2 -> 88
            3 -> 86
            4 -> 87
            5 -> 14
            else -> 18
          }
          chars[j] = (chars[j].code xor (mask xor charKey)).toChar()
        }
        table[index++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          // The next chunk length is stored in-line as a character code, so a single character can
          // hold any length up to 65535.
          chunkLength = data[offset].code
          continue
        }
        if (lastSegment) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 28
        offset = -1
        mask = 32
        lastSegment = true
      }
      return table
    }

    // Decodes a table entry on first use and caches the result
    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The id, the salt and a fixed constant are XORed and masked to 16 bits; callers must
      // combine to a result in 0..30, or the array access throws.
      val slot = (id xor salt xor 0xffff9885.toInt()) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The low byte of the entry's first character selects a base value from a fixed 256-entry
        // lookup; codes 0 to 254 are listed and 255 falls to the else branch.
        val base = when (chars[0].code and 0xff) {
          0 -> 52
          1 -> 83
          2 -> 113
          3 -> 185
          4 -> 82
          5 -> 51
          6 -> 22
          7 -> 138
          8 -> 216
          9 -> 60
          10 -> 237
          11 -> 39
          12 -> 55
          13 -> 255
          14 -> 132
          15 -> 164
          16 -> 63
          17 -> 224
          18 -> 140
          19 -> 218
          20 -> 23
          21 -> 200
          22 -> 221
          23 -> 38
          24 -> 3
          25 -> 20
          26 -> 253
          27 -> 150
          28 -> 74
          29 -> 182
          30 -> 47
          31 -> 129
          32 -> 158
          33 -> 126
          34 -> 230
          35 -> 96
          36 -> 156
          37 -> 172
          38 -> 160
          39 -> 231
          40 -> 57
          41 -> 235
          42 -> 219
          43 -> 165
          44 -> 76
          45 -> 170
          46 -> 162
          47 -> 14
          48 -> 71
          49 -> 98
          50 -> 145
          51 -> 28
          52 -> 139
          53 -> 254
          54 -> 246
          55 -> 187
          56 -> 127
          57 -> 197
          58 -> 144
          59 -> 108
          60 -> 17
          61 -> 191
          62 -> 27
          63 -> 50
          64 -> 229
          65 -> 0
          66 -> 102
          67 -> 130
          68 -> 112
          69 -> 123
          70 -> 148
          71 -> 103
          72 -> 49
          73 -> 21
          74 -> 11
          75 -> 106
          76 -> 252
          77 -> 152
          78 -> 146
          79 -> 81
          80 -> 65
          81 -> 133
          82 -> 198
          83 -> 91
          84 -> 153
          85 -> 214
          86 -> 240
          87 -> 245
          88 -> 141
          89 -> 193
          90 -> 154
          91 -> 211
          92 -> 94
          93 -> 212
          94 -> 196
          95 -> 142
          96 -> 66
          97 -> 118
          98 -> 155
          99 -> 241
          100 -> 26
          101 -> 107
          102 -> 75
          103 -> 104
          104 -> 64
          105 -> 31
          106 -> 61
          107 -> 24
          108 -> 124
          109 -> 69
          110 -> 208
          111 -> 161
          112 -> 175
          113 -> 149
          114 -> 5
          115 -> 90
          116 -> 87
          117 -> 173
          118 -> 243
          119 -> 122
          120 -> 72
          121 -> 239
          122 -> 233
          123 -> 99
          124 -> 79
          125 -> 225
          126 -> 78
          127 -> 210
          128 -> 190
          129 -> 223
          130 -> 109
          131 -> 166
          132 -> 232
          133 -> 95
          134 -> 169
          135 -> 135
          136 -> 73
          137 -> 248
          138 -> 36
          139 -> 125
          140 -> 167
          141 -> 67
          142 -> 6
          143 -> 120
          144 -> 19
          145 -> 205
          146 -> 32
          147 -> 8
          148 -> 179
          149 -> 68
          150 -> 206
          151 -> 12
          152 -> 188
          153 -> 58
          154 -> 77
          155 -> 220
          156 -> 115
          157 -> 1
          158 -> 226
          159 -> 176
          160 -> 43
          161 -> 37
          162 -> 105
          163 -> 184
          164 -> 44
          165 -> 16
          166 -> 30
          167 -> 114
          168 -> 7
          169 -> 2
          170 -> 168
          171 -> 183
          172 -> 41
          173 -> 128
          174 -> 10
          175 -> 137
          176 -> 134
          177 -> 59
          178 -> 62
          179 -> 174
          180 -> 249
          181 -> 157
          182 -> 100
          183 -> 177
          184 -> 247
          185 -> 202
          186 -> 171
          187 -> 117
          188 -> 143
          189 -> 116
          190 -> 227
          191 -> 15
          192 -> 244
          193 -> 180
          194 -> 35
          195 -> 215
          196 -> 84
          197 -> 25
          198 -> 45
          199 -> 238
          200 -> 207
          201 -> 89
          202 -> 189
          203 -> 34
          204 -> 101
          205 -> 29
          206 -> 33
          207 -> 181
          208 -> 199
          209 -> 242
          210 -> 85
          211 -> 192
          212 -> 42
          213 -> 111
          214 -> 201
          215 -> 93
          216 -> 97
          217 -> 80
          218 -> 53
          219 -> 186
          220 -> 48
          221 -> 9
          222 -> 86
          223 -> 217
          224 -> 209
          225 -> 159
          226 -> 18
          227 -> 228
          228 -> 110
          229 -> 92
          230 -> 213
          231 -> 13
          232 -> 203
          233 -> 250
          234 -> 195
          235 -> 119
          236 -> 4
          237 -> 70
          238 -> 251
          239 -> 136
          240 -> 54
          241 -> 236
          242 -> 163
          243 -> 151
          244 -> 121
          245 -> 234
          246 -> 147
          247 -> 178
          248 -> 56
          249 -> 40
          250 -> 88
          251 -> 222
          252 -> 204
          253 -> 194
          254 -> 46
          else -> 131
        }
        // The even and odd keys come from the low and second bytes of seed xor salt, minus base
        // and wrapped into 0..255. For example, a low byte of 10 with base 52 gives 10 - 52 = -42,
        // which becomes 214.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. Each key changes after every
        // character, so a character's result depends on all earlier characters of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The new key is the old one rotated right by 3 within 8 bits, XORed with the decoded
            // character. For example, a key of 1 rotates to (0 or 32) = 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls with the same slot return this cached string without decoding again.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }

  private var myOnClickListener: ActionListener? = null

  /**
   * A session-wide map shared with other balloons; this instance only writes and removes its own
   * balloonRdMapId key.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons

  /**
   * Terminating this definition in hideAndDispose ends the hideWithResult and adviseAddRemove
   * subscriptions and the content model conversion, and it makes isDisposed return true.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime

  private val balloonRdMapId = idCounter.incrementAndGet()

  /**
   * Stays null until show publishes a model, so a revalidate before show does nothing.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A set ignores duplicate registrations, and copy-on-write iteration lets a listener add or
   * remove listeners while an event is being fired.
   */
  private val myPopupListeners = CopyOnWriteArraySet<JBPopupListener>()

  /**
   * Set after the show guards pass and cleared in hideAndDispose; a second show call while it is
   * true returns early.
   */
  private var isShown = false
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    // A static tracker always reports the same point, so the balloon does not follow component
    // movement.
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // Throws on a null pane. The balloon is anchored at the pane's top-left corner and placed
    // above it.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Anchors at the component's center; for example, a 200x100 component gives the point (100,
    // 50). A null component throws.
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val stringKey = 12492725279850L.toInt()
    logger.trace(decodeString(1334554740 + (-27527).toChar().code, -1334554740 + -(-30634).toChar().code, stringKey))
    // Balloons carrying the fake-balloon client property are never published to the client.
    if (settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON) != null) {
      logger.trace(decodeString(1334554740 + (-27528).toChar().code, -1334554740 + -(-30825).toChar().code, stringKey))
      return
    }
    // Notification balloons are skipped here, so this class does not publish them.
    if (settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(1334554740 + (-27529).toChar().code, 1334554740 + (-16127).toChar().code, stringKey))
      return
    }
    if (isShown) {
      logger.trace(decodeString(1334554740 + (-27530).toChar().code, 1334554740 + (-26552).toChar().code, stringKey))
      return
    }
    // Only an explicitly invisible component stops the show. A null tracker or a null component
    // makes the comparison false, and showing goes ahead.
    if (tracker?.component?.isVisible == false) {
      logger.trace(decodeString(1334554740 + (-27531).toChar().code, 1334554740 + 28034, stringKey))
      return
    }
    // Listeners hear beforeShown before isShown is set and before any model exists, so they can
    // still change state that show reads later.
    fireBeforeShown()
    isShown = true

    // The project is resolved from the tracker component's data context and is null when there is
    // no tracker or component.
    val project = tracker?.component?.let { DataManager.getInstance().getDataContext(it).project }
    showingContainer = ShowingContainer.getInstance(project)
    showingContainer?.add(settings.content)

    // The content conversion is bound to this balloon's lifetime, so it stops when the balloon is
    // torn down.
    val behavior = BeBehaviorControl(settings.content.toBeModel(TrackOptions(session, popupOptions = BeConversionContext.POPUP), lifetime))

    val balloon = BeBalloon(behavior, settings.toBeModel())

    // The position context is attached before the model is placed in beBalloons below, so it is
    // already set when the entry appears.
    enrichContext(balloon, tracker, preferredPosition)

    balloonBeModel = balloon

    // Fires when the client closes the balloon and passes through the client's ok/cancel result.
    balloon.hideWithResult.advise(lifetime) { isOk ->
      val lambdaKey = 67005573914260L.toInt()
      logger.trace { decodeString(210891630 - 11624, -210891630 - -5165, lambdaKey) + isOk }
      hideAndDispose(isOk)
    }

    // Reacts only to removal of this instance's own id, for example when the client drops the
    // entry. Additions and other balloons' ids are ignored.
    beBalloons.adviseAddRemove(lifetime) { addRemove, rdMapId, beBalloon ->
      val lambdaKey = 124074982382873L.toInt()
      logger.trace {
        decodeString(-1967098560 + -(-4166).toChar().code, 1967098560 + (-19744).toChar().code, lambdaKey) + addRemove +
        decodeString(-1967098560 + -(-4167).toChar().code, 1967098560 + (-19525).toChar().code, lambdaKey) + rdMapId
      }
      if (rdMapId != balloonRdMapId || addRemove != AddRemove.Remove) {
        return@adviseAddRemove logger.trace(decodeString(-1967098560 + -(-4161).toChar().code, -1967098560 + -(-20245).toChar().code, lambdaKey))
      }
      logger.trace { decodeString(-1967098560 + -(-4160).toChar().code, -1967098560 + -(-3767).toChar().code, lambdaKey) + rdMapId }
      // Cannot re-enter through hideAndDispose's own remove, because the lifetime ends before that
      // removal happens.
      hideAndDispose(false)
    }

    logger.trace {
      decodeString(1334554740 + (-27533).toChar().code, -1334554740 - 29839, stringKey) + balloonRdMapId +
      decodeString(1334554740 + (-27534).toChar().code, -1334554740 + -(-21813).toChar().code, stringKey)
    }
    // Publishing to the shared map makes the balloon visible to the client; this must come after
    // every advise above so that no close event is missed.
    beBalloons[balloonRdMapId] = balloon

    balloon.updateLayout.fire(Unit)

    // Announced application-wide through the message bus after the model is published.
    balloonListener.balloonShown(this)
  }

  /**
   * A fresh publisher lookup happens on each access instead of being held in a field.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Without a tracker, or when the tracker returns no point, the balloon gets no position context.
   */
  private fun enrichContext(balloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    if (tracker == null) {
      return
    }
    val trackedPoint = tracker.recalculateLocation(this)

    if (trackedPoint == null) {
      return
    }

    val popupPlace = BeUtil.toBePosition(preferredPosition)
    // For a static tracker, the component comes from the tracked point itself; other trackers
    // supply their own component.
    val eventComponent = if (tracker is PositionTracker.Static<*>) trackedPoint.originalComponent else tracker.component

    if (eventComponent is EditorComponentImpl) {
      // A context from the generic provider is used only when it is already an editor context;
      // otherwise one is built from the editor below.
      val projectContext = BeBackendContextProvider.getPointContext(session, trackedPoint, null)
      if (projectContext is BePopupPositionEditorContext) {
        balloon.context.set(projectContext)
      } else {
        val editor = eventComponent.editor
        // When the editor has no text control id for this session, the method returns and leaves
        // no context.
        val textControlId: TextControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

        // If the editor carries an anchor popup position, its visual position is turned into a
        // logical line/column anchor. Otherwise the context names only the editor and the
        // placement.
        val popupAnchorPoint = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

        val pointContext = if (popupAnchorPoint == null) {
          BePopupPositionEditorContext(textControlId, popupPlace)
        } else {
          val logicalPosition = editor.visualToLogicalPosition(popupAnchorPoint)
          val anchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
          BePopupPositionEditorAnchorContext(anchor, textControlId, popupPlace)
        }

        balloon.context.set(pointContext)
      }
    } else if (eventComponent is EditorGutterComponentEx) {
      // Gutters whose editor is not an EditorImpl get no context.
      val editor = eventComponent.editor as? EditorImpl ?: return
      val textControlId: TextControlId = BackendEditorHost.textControlIdForSession(editor, session) ?: return

      // The gutter context needs only the logical line under the tracked point; the column is
      // dropped.
      val logicalPosition = editor.xyToLogicalPosition(trackedPoint.originalPoint)

      val pointContext = BePopupPositionEditorGutterContext(logicalPosition.line, textControlId = textControlId, position = popupPlace)

      balloon.context.set(pointContext)
    } else {
      // For any other component, the context can be null, and then no context is set.
      val pointContext = BeBackendContextProvider.getPointContext(session, trackedPoint, popupPosition = popupPlace)
      if (pointContext != null) {
        balloon.context.set(pointContext)
      }
    }
  }

  /**
   * Reports a zero size because the client, not this object, measures and places the balloon.
   */
  override fun getPreferredSize(): Dimension = Dimension(0, 0)

  override fun setBounds(bounds: Rectangle?) {
  }

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    myPopupListeners.forEach {
      it.beforeShown(LightweightWindowEvent(this))
    }
  }

  /**
   * Called after the lifetime ends, so listeners run after the client subscriptions have stopped.
   */
  private fun fireOnClosed(isOk: Boolean) {
    myPopupListeners.forEach {
      it.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace(decodeString(-1577820660 - -(-4977).toChar().code, -1577820660 - -(-8206).toChar().code, 113199735820819L.toInt()))
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 5713954150518L.toInt()
    logger.trace(decodeString(-1647680970 - -7879, 1647680970 - 16395, stringKey) + ok +
                 decodeString(-1647680970 - -7878, -1647680970 - -10828, stringKey))
    hideAndDispose(ok)
  }

  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 29349208272007L.toInt()
    logger.trace(decodeString(-1696701150 + -(-20208).toChar().code, 1696701150 + (-23825).toChar().code, stringKey) + isOk + "")

    // Makes teardown idempotent. Disposer.dispose(this) at the end calls dispose(), which reaches
    // this check again and returns.
    if (lifetimeDefinition.isNotAlive) {
      logger.trace(decodeString(-1696701150 + -(-20209).toChar().code, 1696701150 + (-9751).toChar().code, stringKey))
      return
    }
    logger.trace(decodeString(-1696701150 + -(-20206).toChar().code, 1696701150 + (-21520).toChar().code, stringKey))

    isShown = false

    // Removes the content that show added to the showing container; this does nothing if show
    // never ran.
    showingContainer?.remove(settings.content)

    logger.trace(decodeString(-1696701150 + -(-20207).toChar().code, -1696701150 + -(-19359).toChar().code, stringKey))
    // The lifetime is ended before the map removal so that the adviseAddRemove handler is gone and
    // does not react to this balloon's own removal.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace(decodeString(-1696701150 + -(-20212).toChar().code, -1696701150 + -(-7174).toChar().code, stringKey) + balloonRdMapId +
                 decodeString(-1696701150 + -(-20213).toChar().code, -1696701150 + -(-9829).toChar().code, stringKey))
    beBalloons.remove(balloonRdMapId)

    // Disposes this Disposable through the platform Disposer, which leads back to dispose() and
    // the early return above.
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {
  }

  /**
   * True only between a successful show and the start of teardown.
   */
  override fun wasFadedIn(): Boolean = isShown

  override fun wasFadedOut(): Boolean = lifetime.isAlive

  /**
   * Becomes true as soon as hideAndDispose terminates the lifetime, even when show was never
   * called.
   */
  override fun isDisposed(): Boolean = !lifetime.isAlive

  override fun setTitle(title: String?) {
    // The title goes to the settings object; nothing here re-sends an already published model.
    settings.setTitle(title)
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    // Asks the client to lay out again; the model is not rebuilt and the position context is not
    // recomputed.
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // The tracker argument is ignored, so this behaves the same as revalidate() without arguments.
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }
}
