/*
 * Measures font advance widths on the host and sends them to a remote-control session so the
 * remote side can size text like the host does. initialize reads the monitor scales, then sends a
 * full set of text rendering properties (antialiasing and fractional-metrics hints plus metrics
 * for the UI, editor and monospaced fonts). It resends that set whenever the scales,
 * look-and-feel, colour scheme or two registry values change. onMisSizedTextRendering queues
 * single metrics keys and flushes them in one batch on the Swing queue through
 * sendMetricsIfNotYet. sentMetricsKeys is shared between the full sends and the on-demand sends so
 * no key is sent twice. Every literal name comes from the companion's string table through
 * decodeString.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

/**
 * Sends full text rendering properties through session.textRenderingProperties, and extra per-key
 * metrics through session.additionalFontMetrics when text is rendered at an unmeasured size or
 * setting.
 */
class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  // Gives per-code-point advance widths for a font under a given FontRenderContext; every
  // measurement goes through it.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  // Distinct, sorted horizontal scale factors of all screens; metrics are captured once per entry,
  // and a change in this property triggers a full resend.
  private val monitorScales = Property(emptyList<Double>())
  // Keys already delivered to the session; replaced on each full send and extended by each
  // on-demand send.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys reported since the last flush; non-empty exactly while a flush is pending on the Swing
  // queue.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  private fun updateMonitorScales() {
    // Only scaleX is read; for example screens at 2.0, 1.0 and 2.0 give [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices.map {
      it.defaultConfiguration.defaultTransform.scaleX
    }.distinct().sorted()
  }

  /**
   * Default font size of the AI panel for the given base UI font size.
   */
  private fun aiPanelDefaultFontSize(
    baseUiFontSize: Float,
  ): Float {
    // Rounds to a whole size, so 13 gives 14.3 and then 14.0, while 15 gives 16.5, which
    // roundToInt turns into 17.0.
    return (baseUiFontSize * 1.1F).roundToInt().toFloat()
  }

  /**
   * Sizes and styles of the UI font that are measured and sent up front; other sizes are measured on demand when they get rendered.
   */
  private fun typicallyUsedFontVariants(
    baseUiFontSize: Float,
  ): List<Pair<Float, Int>> {
    // For a base size of 13 this yields (14, PLAIN), (13, BOLD), (13, PLAIN), (12, PLAIN), (11,
    // PLAIN) and (9, PLAIN).
    return listOf(
      aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
      baseUiFontSize to Font.BOLD,
      baseUiFontSize to Font.PLAIN,
      baseUiFontSize - 1 to Font.PLAIN,
      baseUiFontSize - 2 to Font.PLAIN,
      baseUiFontSize - 4 to Font.PLAIN,
    )
  }

  // Builds one FontMetrics entry: its key records the exact size, style, scale and hints used, and
  // its advances hold the ASCII widths plus two CJK sample widths.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val defaultMetrics = fontMetricsAccessor.getMetrics(font, frc)
    // 128 widths indexed by code point 0 to 127, taken from the font itself without fallback.
    val ascii = (0..127).map { char -> fontMetricsAccessor.codePointWidth(defaultMetrics, char) }.toFloatArray()

    // Only editor fonts are wrapped with a fallback font for the CJK samples; UI and monospaced
    // fonts are measured as they are.
    val fontWithFallback =
      if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val fontWithFallbackMetrics = fontMetricsAccessor.getMetrics(fontWithFallback, frc)

    // CJK sample widths: the first Chinese ideograph (U+4E00) and the first Hangul syllable (U+AC00)
    val chineseW = fontMetricsAccessor.codePointWidth(fontWithFallbackMetrics, 0x4E00).toFloat()
    val koreanW = fontMetricsAccessor.codePointWidth(fontWithFallbackMetrics, 0xAC00).toFloat()

    // monitorScale is narrowed to Float; sendMetricsIfNotYet later widens it back to rebuild the
    // same transform.
    return FontMetrics(
      key = FontMetricsKey(
        fontType = fontType,
        style = fontStyle,
        fontSize = fontSize,
        monitorScale = transform.scaleX.toFloat(),
        antiAliasing = antialiasingHint.textAntiAliasingHintToLx(),
        fractionalMetrics = fractionalMetricsHint.fractionalMetricsEnabled()
      ),
      CharacterAdvances(ascii, chineseW, koreanW)
    )
  }

  // Reads the current UI and editor hints, then measures each font only when its name equals a
  // fixed name from the string table; a font that does not match contributes an empty list and one
  // log line.
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Every decodeString call in this method passes this seed, which together with the index
    // selects the table slot.
    val seed = 62520334641575L.toInt()
    val uiAAHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFMHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAAHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFMHint = UISettings.getEditorFractionalMetricsHint()

    val monitorScales = monitorScales.value
    // The non-null assertions throw if no antialiasing key is defined for either scope.
    val uiAntiAliasing = uiAAHint!!.textAntiAliasingHintToLx()
    val uiFractionalMetrics = uiFMHint.fractionalMetricsEnabled()
    val editorAntiAliasing = editorAAHint!!.textAntiAliasingHintToLx()
    val editorFractionalMetrics = editorFMHint.fractionalMetricsEnabled()
    logger.info(decodeString(-1504290390 - 11988, 1504290390 - 9071, seed) + uiAntiAliasing +
      decodeString(-1504290390 - 11993, -1504290390 + 5514, seed) + uiFractionalMetrics +
      decodeString(-1504290390 - 11994, 1504290390 + 3264, seed) + editorAntiAliasing +
      decodeString(-1504290390 - 11991, 1504290390 + 18376, seed) + editorFractionalMetrics +
      decodeString(-1504290390 - 11992, -1504290390 - 7841, seed) + monitorScales)

    // Measures the font for every monitor scale, also with the other scope's hints where they differ
    fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
      // Gives one to three entries per scale. An editor font whose hints differ in both scopes
      // gets (editor AA, editor FM), (UI AA, UI FM) and (UI AA, editor FM). A UI font with
      // differing FM gets its own pair plus (UI AA, editor FM). A monospaced font always gets
      // exactly one entry.
      val result = mutableListOf<FontMetrics>()
      for (monitorScale in monitorScales) {
        val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
        val aaHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
        val fmHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
        // The explicit this selects the seven-argument member, which receives the scale transform
        // and the scope's hints.
        result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, aaHint!!, fmHint))
        if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) ||
            (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
          result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!,
                                         if (fontType == FontType.Editor) uiFMHint else editorFMHint))
        }
        if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
          result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAAHint!!, editorFMHint))
        }
      }
      return result
    }

    val uiFont = UIManager.getFont(decodeString(-1504290390 - 11981, 1504290390 + 8454, seed))

    // The UI font is measured only when its name equals the table's fixed name; otherwise no UI
    // metrics are sent up front.
    val uiMetrics = if (uiFont.name == decodeString(-1504290390 - 11982, -1504290390 - 11584, seed)) {
      val fontSizeVariants = typicallyUsedFontVariants(uiFont.size2D)

      // Six size and style variants, each measured at every monitor scale, with one or two entries
      // per scale.
      fontSizeVariants.flatMap { (fontSize, fontStyle) ->
        captureMetrics(
          FontType.UI,
          uiFont.deriveFont(fontStyle, fontSize),
          fontStyle,
          fontSize,
        )
      }.also {
        logger.info(decodeString(-1504290390 - 11979, 1504290390 + 19855, seed) + uiFont.name +
          decodeString(-1504290390 - 11980, -1504290390 - 33, seed) + it.map { metrics -> metrics.key.fontSize }.distinct())
      }
    }
    else {
      logger.info(decodeString(-1504290390 - 11985, 1504290390 + 21766, seed))
      listOf()
    }

    val preferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontFamily = preferences.fontFamily
    val editorMetrics = if (editorFontFamily == decodeString(-1504290390 - 11984, -1504290390 + 3981, seed)) {
      val baseSize = preferences.getSize2D(editorFontFamily)
      // The set drops repeated sizes; an editor size of 13 with a UI size of 13 gives {13, 14}.
      val allSizes = setOf(baseSize, uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
      val regularSubfamily = preferences.regularSubFamily
      val boldSubfamily = preferences.boldSubFamily
      allSizes
        .flatMap { fontSize ->
          (0..3).flatMap { style ->
            captureMetrics(
              FontType.Editor,
              FontFamilyService.getFont(editorFontFamily, regularSubfamily, boldSubfamily, style, fontSize),
              style,
              fontSize,
            )
          }
        }.also {
          logger.info(decodeString(-1504290390 - 12006, 1504290390 - 526, seed) + editorFontFamily +
            decodeString(-1504290390 - 12003, 1504290390 + 701, seed) + allSizes)
        }
    }
    else {
      logger.info(decodeString(-1504290390 - 12004, -1504290390 - 7342, seed))
      listOf()
    }

    // The monospaced font is measured only at its own size and in PLAIN style.
    val monoFont = UIManager.getFont(decodeString(-1504290390 - 12009, -1504290390 - 5356, seed))
    val monoFontSize = monoFont.size2D
    val monoMetrics = if (monoFont.name == decodeString(-1504290390 - 12010, 1504290390 - 4941, seed)) {
      captureMetrics(
        FontType.Monospaced,
        monoFont,
        Font.PLAIN,
        monoFontSize,
      ).also {
        logger.info(decodeString(-1504290390 - 12007, -1504290390 + 9474, seed) + monoFontSize)
      }
    }
    else {
      logger.info(decodeString(-1504290390 - 12008, 1504290390 + 3938, seed))
      listOf()
    }

    // The metrics list is ordered UI, then editor, then monospaced; any of the three parts may be
    // empty.
    return RemoteTextRenderingProperties(
      uiAntiAliasing,
      uiFractionalMetrics,
      editorAntiAliasing,
      editorFractionalMetrics,
      uiMetrics + editorMetrics + monoMetrics
    )
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val seed = 63630265071911L.toInt()
    // Disposable that ends with the lifetime; it owns the message-bus connection and both registry
    // listeners.
    val disposable = lifetime.createNestedDisposable()

    // Does nothing unless the registry flag is on, since its default is false. Otherwise it
    // replaces the whole property and resets sentMetricsKeys to exactly the keys just sent, so
    // later on-demand requests skip them.
    fun updateFontMetrics() {
      if (Registry.`is`(decodeString(776458680 - 63707, -776327610 - 60365, 115565461412741L.toInt()), false)) {
        val textProps = getTextRenderingProperties()
        session.textRenderingProperties.set(textProps)
        sentMetricsKeys.clear()
        textProps.fontMetrics.forEach { sentMetricsKeys.add(it.key) }
      }
    }

    // Display changes may arrive off the EDT, so the scales are recomputed on the EDT.
    lifetime.addDisplayChangeListener {
      UIUtil.invokeLaterIfNeeded {
        updateMonitorScales()
      }
    }

    // The scales are filled before advising, so the first send measures real screens rather than
    // the empty initial list.
    updateMonitorScales()
    monitorScales.advise(lifetime) {
      updateFontMetrics()
    }

    // Look-and-feel and colour-scheme changes can change fonts or hints, so both trigger a full
    // resend.
    ApplicationManager.getApplication().messageBus.connect(disposable).apply {
      subscribe(LafManagerListener.TOPIC, LafManagerListener {
        updateFontMetrics()
      })
      subscribe(EditorColorsManager.TOPIC, EditorColorsListener {
        updateFontMetrics()
      })
    }
    // Registry listeners may fire on any thread; the resend is moved to the EDT, where the font
    // and UI state is read.
    Registry.get(decodeString(324660390 - 62045, -324529320 - 43061, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, disposable)
    Registry.get(decodeString(324660390 - 62046, 324660390 - 61192, seed)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics()
        }
      }
    }, disposable)
  }

  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    val seed = 119473393096628L.toInt()
    // On-demand reporting is gated by its own registry flag, which defaults to false.
    if (!Registry.`is`(decodeString(287829720 - 23039, 287829720 - 14286, seed), false)) return

    val font = g.font
    // The family is matched against three fixed names; text in any other family is ignored.
    val fontType = when (font.family) {
      decodeString(287829720 - 23028, -287829720 + 1242, seed) -> FontType.Editor
      decodeString(287829720 - 23026, 287829720 - 15030, seed) -> FontType.UI
      decodeString(287829720 - 23025, -287829720 + 2375, seed) -> FontType.Monospaced
      else -> return
    }

    // The key is built from the graphics state itself (device scale and current hints) so that it
    // matches what was actually rendered.
    val key = FontMetricsKey(
      fontType = fontType,
      style = font.style,
      fontSize = font.size2D,
      monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      antiAliasing = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx(),
      fractionalMetrics = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
    )

    // Batches reports: the first key added to an empty set schedules a single flush, later keys
    // only join the set, and repeated keys return early. For example A, B, A before the flush
    // gives {A, B} and one invokeLater.
    if (scheduledMetricsKeys.isNotEmpty()) {
      if (!scheduledMetricsKeys.add(key)) return
    }
    else {
      if (!scheduledMetricsKeys.add(key)) return

      SwingUtilities.invokeLater {
        // The live set is passed and cleared only after sending, so keys reported during the send
        // still count as pending.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val seed = 104908082332456L.toInt()
    // sentMetricsKeys.add returns false for keys already delivered, and those keys are skipped
    // with a debug log.
    val newFontMetrics = keys.mapNotNull { key ->
      if (!sentMetricsKeys.add(key)) {
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(-788910330 + 53612, -788910330 + 63432, seed) + key +
            decodeString(-788910330 + 53613, 788910330 - 54350, seed))
        }
        return@mapNotNull null
      }

      // Recreates the font from the key alone: UI and monospaced fonts are derived from UIManager
      // fonts, and the editor font uses a fixed family name with the current scheme's subfamilies.
      val font = when (key.fontType) {
        FontType.UI -> UIManager.getFont(decodeString(-788910330 + 53625, -788779260 - 46395, seed))
          .deriveFont(key.style, key.fontSize)
        FontType.Monospaced -> UIManager.getFont(decodeString(-788910330 + 53622, -788910330 + 58694, seed))
          .deriveFont(key.style, key.fontSize)
        FontType.Editor -> {
          val preferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
          FontFamilyService.getFont(
            decodeString(-788910330 + 53618, 788779260 + 45474, seed),
            preferences.regularSubFamily,
            preferences.boldSubFamily,
            key.style, key.fontSize
          )
        }
      }
      // Rebuilds the scale transform and converts the key's hints back to AWT values so that the
      // measurement reproduces the reported rendering.
      val monitorScale = key.monitorScale.toDouble()
      val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)
      val aaHint = key.antiAliasing.toAwtHint()
      val fmHint = key.fractionalMetrics.fractionalMetricsAwtHint()
      val metrics = captureMetrics(
        key.fontType,
        font,
        key.style,
        key.fontSize,
        transform,
        aaHint,
        fmHint
      )
      logger.info(decodeString(-788910330 + 53623, 788779260 + 63670, seed) + key)
      metrics
    }
    // If every key was already sent, nothing is fired.
    if (newFontMetrics.isEmpty()) {
      return
    }

    session.additionalFontMetrics.fire(newFontMetrics)
  }

  companion object {
    // Encoded string table; its entries are decoded lazily by decodeString
    private val encodedStrings: Array<String?>
    /**
     * Per-slot cache, null until decodeString first asks for that slot.
     */
    private val decodedStrings: Array<String?>

    init {
      // Both tables have 45 slots, and decodeString indexes them with its computed slot.
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 70
      var position = -1
      var chunkKey = 60
      var lastSegment = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the chunk key combined with a mask that repeats every
          // seven positions.
          val mask = when (j % 7) { 0 -> 25; 1 -> 23; 2 -> 59; 3 -> 126; 4 -> 19; 5 -> 70; else -> 37 }
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        // The character right after a chunk gives the length of the next chunk.
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        chunkKey = 41
        lastSegment = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(45)
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is kept to 16 bits, so any result of 45 or more would fall outside both tables.
      val slot = (index xor seed xor 0x4372) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The offset is chosen by the low byte of the slot's first character from a fixed
        // 256-entry mapping.
        val offset = when (chars[0].code and 0xff) {
          0 -> 35; 1 -> 180; 2 -> 59; 3 -> 85; 4 -> 241; 5 -> 26; 6 -> 240; 7 -> 173
          8 -> 177; 9 -> 15; 10 -> 11; 11 -> 130; 12 -> 234; 13 -> 188; 14 -> 9; 15 -> 93
          16 -> 146; 17 -> 74; 18 -> 30; 19 -> 79; 20 -> 133; 21 -> 39; 22 -> 110; 23 -> 193
          24 -> 139; 25 -> 205; 26 -> 132; 27 -> 58; 28 -> 143; 29 -> 86; 30 -> 14; 31 -> 62
          32 -> 116; 33 -> 61; 34 -> 150; 35 -> 158; 36 -> 31; 37 -> 34; 38 -> 95; 39 -> 198
          40 -> 156; 41 -> 235; 42 -> 105; 43 -> 200; 44 -> 172; 45 -> 81; 46 -> 175; 47 -> 197
          48 -> 213; 49 -> 57; 50 -> 75; 51 -> 55; 52 -> 47; 53 -> 18; 54 -> 94; 55 -> 96
          56 -> 77; 57 -> 250; 58 -> 64; 59 -> 17; 60 -> 152; 61 -> 225; 62 -> 92; 63 -> 189
          64 -> 218; 65 -> 232; 66 -> 70; 67 -> 153; 68 -> 216; 69 -> 221; 70 -> 0; 71 -> 131
          72 -> 155; 73 -> 109; 74 -> 87; 75 -> 148; 76 -> 24; 77 -> 204; 78 -> 229; 79 -> 68
          80 -> 63; 81 -> 224; 82 -> 157; 83 -> 201; 84 -> 171; 85 -> 43; 86 -> 181; 87 -> 141
          88 -> 80; 89 -> 38; 90 -> 134; 91 -> 10; 92 -> 161; 93 -> 12; 94 -> 254; 95 -> 163
          96 -> 117; 97 -> 8; 98 -> 174; 99 -> 36; 100 -> 53; 101 -> 135; 102 -> 5; 103 -> 113
          104 -> 13; 105 -> 214; 106 -> 249; 107 -> 50; 108 -> 186; 109 -> 99; 110 -> 107; 111 -> 118
          112 -> 166; 113 -> 42; 114 -> 165; 115 -> 119; 116 -> 226; 117 -> 149; 118 -> 1; 119 -> 253
          120 -> 83; 121 -> 223; 122 -> 233; 123 -> 140; 124 -> 89; 125 -> 187; 126 -> 209; 127 -> 212
          128 -> 112; 129 -> 33; 130 -> 136; 131 -> 137; 132 -> 231; 133 -> 123; 134 -> 125; 135 -> 228
          136 -> 101; 137 -> 111; 138 -> 121; 139 -> 202; 140 -> 82; 141 -> 239; 142 -> 244; 143 -> 207
          144 -> 243; 145 -> 45; 146 -> 127; 147 -> 126; 148 -> 247; 149 -> 41; 150 -> 222; 151 -> 178
          152 -> 252; 153 -> 176; 154 -> 192; 155 -> 162; 156 -> 246; 157 -> 84; 158 -> 215; 159 -> 90
          160 -> 128; 161 -> 6; 162 -> 199; 163 -> 230; 164 -> 144; 165 -> 65; 166 -> 108; 167 -> 37
          168 -> 190; 169 -> 20; 170 -> 25; 171 -> 114; 172 -> 211; 173 -> 145; 174 -> 151; 175 -> 49
          176 -> 16; 177 -> 248; 178 -> 129; 179 -> 51; 180 -> 4; 181 -> 236; 182 -> 72; 183 -> 23
          184 -> 170; 185 -> 67; 186 -> 44; 187 -> 52; 188 -> 245; 189 -> 183; 190 -> 102; 191 -> 98
          192 -> 147; 193 -> 76; 194 -> 164; 195 -> 206; 196 -> 160; 197 -> 220; 198 -> 210; 199 -> 103
          200 -> 22; 201 -> 238; 202 -> 142; 203 -> 168; 204 -> 169; 205 -> 69; 206 -> 179; 207 -> 60
          208 -> 154; 209 -> 88; 210 -> 100; 211 -> 124; 212 -> 208; 213 -> 184; 214 -> 48; 215 -> 227
          216 -> 54; 217 -> 71; 218 -> 21; 219 -> 66; 220 -> 40; 221 -> 120; 222 -> 196; 223 -> 78
          224 -> 191; 225 -> 28; 226 -> 237; 227 -> 195; 228 -> 251; 229 -> 203; 230 -> 167; 231 -> 19
          232 -> 255; 233 -> 194; 234 -> 182; 235 -> 56; 236 -> 242; 237 -> 122; 238 -> 104; 239 -> 73
          240 -> 46; 241 -> 97; 242 -> 91; 243 -> 3; 244 -> 27; 245 -> 106; 246 -> 159; 247 -> 7
          248 -> 217; 249 -> 29; 250 -> 32; 251 -> 219; 252 -> 115; 253 -> 185; 254 -> 138; else -> 2
        }
        val mixedKey = key xor seed
        // The subtraction wraps into 0 to 255; a low byte of 10 with offset 35 gives -25, which
        // becomes 231.
        var evenKey = (mixedKey and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate rolling keys. After each character its key is
        // rotated right by 3 within 8 bits and XORed with the character just produced, so key 0x08
        // becomes 0x01 before that XOR.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls for the same slot skip the work.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
