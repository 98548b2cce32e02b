/*
 * Answers frontend requests by running the backend's stack-trace and console filters over text
 * received through the protocol model. Each request builds a read-only document from the text,
 * applies a composite filter line by line (and a heavy pass if the filter asks for one), and
 * collects the result items. For applyFilter, the items become hyperlink or highlighter models
 * tagged with fresh ids. For navigate, the items are recomputed and the one whose model equals the
 * requested hyperlink is navigated on the UI thread. Both requests run as non-blocking read
 * actions that expire with the service lifetime.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * Serves requests from the frontend that access backend filters.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  /**
   * Supplies model ids for applyFilter and is advanced once per result item, even for items that
   * then produce no model, so the ids sent need not be contiguous.
   */
  private var idCounter = 0L

  init {
    // Binding waits for the UI thread and is scoped to the service lifetime, so both subscriptions
    // end when the service is disposed.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  internal fun bindWithModel() {
    val model = session.protocolModel.filterProviderModel

    // Earlier results are not stored. Navigation re-runs the filters on the same text and builds
    // each candidate's model with the requested id, so the match rests on the kind, attribute key
    // and offsets.
    model.navigate.advise(serviceLifetime) { fnc ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        calculateItems(fnc.text, fnc.filterKind).firstOrNull { it.createModel(fnc.hyperlink.id) == fnc.hyperlink }
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).finishOnUiThread(ModalityState.any()) {
        it?.hyperlinkInfo?.navigate(session.project)
      }.submit(AppExecutorUtil.getAppExecutorService())
    }

    // The RdTask is returned at once and filled later from the background read action. A filter
    // failure is logged and answered with an empty list.
    model.applyFilter.set { _, fcc ->
      val result = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking(Runnable {
        val itemModels = runCatching {
          // mapNotNull drops items that are neither hyperlinks nor highlights with a recoverable
          // attribute key.
          calculateItems(fcc.text, fcc.filterKind).mapNotNull { it.createModel(idCounter++) }
        }.getOrLogException(LOG) ?: emptyList()
        result.set(itemModels)
      }).expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())

      result
    }
  }

  /**
   * Items from the line-by-line pass come first in line order, and heavy-filter items are appended
   * after them. All offsets are document offsets.
   */
  private fun calculateItems(text: String, filterKind: FilterKind): MutableList<Filter.ResultItem> {
    val doc = DocumentImpl(text, true)
    doc.setReadOnly(true)

    val filter = createFilter(filterKind)
    val linear = ArrayList<Filter.ResultItem>()

    for (lineNo in 0 until doc.lineCount) {
      val lineStart = doc.getLineStartOffset(lineNo)
      val lineText = EditorHyperlinkSupport.getLineText(doc, lineNo, true)

      val result = filter.applyFilter(lineText, lineStart + lineText.length)
      if (result != null) linear.addAll(result.resultItems)
    }

    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(doc, 0, 0) { linear.addAll(it.resultItems) }
    }

    return linear
  }

  /**
   * StackTrace takes the stack-trace extensions and Console takes every provider's default
   * filters. All takes both, with the stack-trace filters first, and any other kind yields an
   * empty composite.
   */
  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project

    val stackFilters = when {
      filterKind == FilterKind.StackTrace || filterKind == FilterKind.All ->
        AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      else ->
        listOf()
    }
    val consoleFilters = when {
      filterKind == FilterKind.Console || filterKind == FilterKind.All ->
        ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() }
      else ->
        listOf()
    }

    val combined = stackFilters + consoleFilters
    return CompositeFilter(project, combined)
  }

  /**
   * Followed-hyperlink attributes take precedence. Otherwise the global scheme tries to map the
   * raw highlight attributes back to a key, which can give null.
   */
  private fun Filter.ResultItem.createModel(id: Long): FilterHighlighterModelBase? {
    val colors = EditorColorsManager.getInstance().globalScheme

    val isFileFollowedLink = this.followedHyperlinkAttributes != null
    val keyToSend = if (isFileFollowedLink) {
      CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    } else {
      colors.tryRecoverKey(this.highlightAttributes)
    }
    val repr = this.hyperlinkInfo
    if (repr != null) {
      val occurOnly = repr.includeInOccurenceNavigation()
      // Setting options key if we can. otherwise, just hyperlink it.
      val hyperlinkKey = keyToSend ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
      // occurOnly carries the hyperlink's own flag for inclusion in occurrence navigation. The
      // offsets are copied unchanged from the result item.
      return FilterHyperlinkModel(occurOnly, hyperlinkKey.toModel(), id, BackendHighlighterRegistrationsHost.createDefaultProperties(hyperlinkKey), this.highlightStartOffset, this.highlightEndOffset)
    } else {
      // A plain highlight without a recoverable key cannot be described to the frontend, so it is
      // logged and skipped.
      if (keyToSend == null) {
        LOG.warn(decryptString(-1374749313, 1374751897, 106939015943526L.toInt()) + this.highlightAttributes)
        return null
      }

      return FilterHighlighterModel(keyToSend.toModel(), id, BackendHighlighterRegistrationsHost.createDefaultProperties(keyToSend), this.highlightStartOffset, this.highlightEndOffset)
    }
  }

  companion object {
    // Per-position key applied to every char of a packed string chunk.
    private val CHUNK_KEY = intArrayOf(102, 61, 12, 108, 61, 117, 19)

    // Start offset for the rolling keys, chosen by the first char of an encoded string.
    private val SHIFT_TABLE = intArrayOf(
      86, 69, 72, 240, 15, 129, 153, 123, 121, 108,
      182, 151, 154, 206, 148, 205, 137, 47, 96, 16,
      167, 183, 229, 67, 131, 93, 217, 23, 158, 255,
      24, 214, 105, 117, 20, 218, 79, 243, 219, 249,
      30, 59, 38, 222, 65, 189, 111, 21, 70, 54,
      166, 91, 190, 133, 106, 102, 210, 161, 215, 1,
      90, 213, 163, 18, 180, 144, 73, 238, 34, 92,
      147, 77, 3, 227, 187, 145, 39, 172, 186, 140,
      43, 14, 124, 132, 177, 141, 231, 82, 19, 211,
      209, 201, 175, 228, 119, 233, 216, 127, 114, 85,
      142, 212, 46, 156, 164, 185, 50, 5, 66, 134,
      149, 193, 252, 57, 191, 75, 27, 120, 55, 232,
      37, 71, 126, 207, 35, 138, 184, 152, 78, 81,
      109, 6, 13, 199, 125, 136, 58, 9, 110, 202,
      52, 94, 84, 168, 225, 44, 220, 194, 76, 244,
      196, 88, 64, 98, 41, 235, 203, 221, 224, 107,
      247, 198, 40, 112, 0, 28, 33, 226, 248, 53,
      10, 60, 195, 242, 32, 25, 253, 171, 223, 62,
      113, 150, 7, 26, 45, 179, 97, 176, 74, 104,
      68, 99, 159, 63, 157, 160, 87, 101, 241, 239,
      197, 251, 118, 250, 115, 11, 31, 17, 56, 48,
      246, 36, 83, 173, 80, 51, 162, 174, 89, 116,
      130, 230, 122, 170, 237, 200, 139, 178, 95, 169,
      236, 204, 42, 22, 128, 135, 29, 4, 146, 181,
      12, 155, 188, 165, 143, 254, 8, 192, 2, 208,
      245, 234, 100, 61, 103, 49
    )

    /**
     * The encoded table is built once at class initialisation. decryptedStrings caches each
     * decoded entry by the same index, and both arrays hold 11 slots.
     */
    private val encryptedStrings: Array<String?> = decodeStringTable()
    private val decryptedStrings = arrayOfNulls<String>(11)

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    private fun decodeStringTable(): Array<String?> {
      val strings = arrayOfNulls<String>(11)
      // Both parts write into one table, and each call returns the next free index so the second
      // part continues after the first.
      var count = decodeStringPart("", 7, 31, strings, 0)
      count = decodeStringPart("", 19, 62, strings, count)
      return strings
    }

    // A part is a run of chunks: the first has the given length, every later one is prefixed by its length char.
    private fun decodeStringPart(data: String, firstLength: Int, mask: Int, into: Array<String?>, start: Int): Int {
      // Each chunk is XORed position by position with the mask combined with CHUNK_KEY, cycling
      // every 7 chars, then interned. The char after a chunk gives the next chunk's length: a code
      // of 5 at offset 7 means the next chunk spans offsets 8 to 12, and offset moves to 13.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (mask xor CHUNK_KEY[j % 7])).toChar()
        }
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    /**
     * The table index is the low 16 bits of selector xor key xor a constant, and a cached entry
     * returns early. Otherwise the first char selects a shift. The low byte and the second byte of
     * seed xor key, each minus the shift and wrapped into 0..255, seed separate keys for even and
     * odd positions. A low byte of 10 with shift 20 gives 246.
     */
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      val index = (selector xor key xor 0x281c) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = SHIFT_TABLE[chars[0].code and 0xff]
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each char, its key is rotated right by 3 within a byte and XORed with the
          // decoded char, so each key depends on every earlier char at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The decoded string is interned and cached, so later calls with the same index skip the
      // decoding loop.
      val decoded = String(chars).intern()
      decryptedStrings[index] = decoded
      return decoded
    }
  }
}
