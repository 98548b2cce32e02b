/*
 * Registers the backend handlers for two quick-documentation protocol calls: starting a quick-doc
 * session and computing a hover tooltip, both keyed by an editor id and an offset. Each handler
 * looks up the client's remote editor and its PSI file. If either is missing, it returns a null
 * result at once; otherwise it schedules a non-blocking read action and returns an RdTask that the
 * action completes later. Inside the read action, the popupHost computation sits between two calls
 * to a reflectively resolved method, and their difference is logged with a message decoded from a
 * packed table. That table and its decoded cache live in the companion object and are shared by
 * every instance.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import app.reflect.MemberLookup
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException

internal class BackendEditorMouseHoverPopupHostSetup(
    private val popupHost: BackendEditorMouseHoverPopupHost
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only installs the two handlers and returns; the scope argument is not used, and each handler
     * runs later for every request the client sends.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val protocolModel = popupHost.session.protocolModel.quickDocHostModel

        // The RdTask is created empty and returned unfinished, so the protocol call is answered
        // asynchronously when the read action hands its value to result::set.
        protocolModel.startQuickDocSession.set { lifetime, (editorId, offset) ->
            val result = RdTask<QuickDocSession>()

            // An editor id that does not map to a remote editor of this session yields an already
            // finished task holding null rather than an error.
            val editor = BackendEditorHost.getInstance(popupHost.session.appSession)
                .tryGetOwnRemoteEditor(editorId) ?: return@set RdTask.fromResult(null)
            // A document without a PSI file also ends in a null result; the PSI file found here is
            // the one whose validity expireWhen watches below.
            val psiFile = PsiDocumentManager.getInstance(popupHost.project).getPsiFile(editor.document)
                ?: return@set RdTask.fromResult(null)

            // The chain below waits for committed documents and for smart mode before running. It
            // gives up when the request lifetime ends or the PSI file becomes invalid, runs on the
            // application executor pool, and delivers the value to result::set on the UI thread
            // under the default modality state.
            ReadAction.nonBlocking<QuickDocSession> {
                val seed = 27292661924968L
                // The same method key and seed are used before and after the computation, and the
                // logged number is end minus start; for example, results 1000 and 1250 log 250.
                val computeStartTime = invokeReflectively(5036191737505575048L, seed)
                popupHost.getQuickDocSession(editor, editorId, offset).also {
                    val computeEndTime = invokeReflectively(5036191737505575048L, seed)
                    // The Long seed is truncated to Int here, and decryptString XORs it into both
                    // the table index and the character key, so it must match the seed used for
                    // the message.
                    logger.debug(
                        decryptString(-1855256833, 1855250409, seed.toInt()) + (computeEndTime - computeStartTime)
                    )
                }
            }
                .withDocumentsCommitted(popupHost.project)
                .expireWith(lifetime.createNestedDisposable())
                .expireWhen { !psiFile.isValid }
                .inSmartMode(popupHost.project)
                .finishOnUiThread(ModalityState.defaultModalityState(), result::set)
                .submit(AppExecutorUtil.getAppExecutorService())

            // Handed back to the protocol before the read action has run.
            result
        }

        // Follows the same flow as the quick-doc handler, except that the hover computation
        // receives the PSI file instead of the editor id, and this set call passes null as its
        // first argument.
        protocolModel.calcHoverTooltip.set(null) { lifetime, (editorId, offset) ->
            val result = RdTask<HoverTooltip>()

            val editor = BackendEditorHost.getInstance(popupHost.session.appSession)
                .tryGetOwnRemoteEditor(editorId) ?: return@set RdTask.fromResult(null)
            val psiFile = PsiDocumentManager.getInstance(popupHost.project).getPsiFile(editor.document)
                ?: return@set RdTask.fromResult(null)

            ReadAction.nonBlocking<HoverTooltip> {
                val seed = 34232443915168L
                // Uses its own method key and seed, distinct from the quick-doc handler's pair.
                val computeStartTime = invokeReflectively(-3878687507863994560L, seed)
                popupHost.getHoverTooltip(editor, psiFile, offset).also {
                    val computeEndTime = invokeReflectively(-3878687507863994560L, seed)
                    logger.debug(
                        decryptString(1554549044, -1554551378, seed.toInt()) + (computeEndTime - computeStartTime)
                    )
                }
            }
                .withDocumentsCommitted(popupHost.project)
                .expireWith(lifetime.createNestedDisposable())
                .expireWhen { !psiFile.isValid }
                .inSmartMode(popupHost.project)
                .finishOnUiThread(ModalityState.defaultModalityState(), result::set)
                .submit(AppExecutorUtil.getAppExecutorService())

            result
        }
    }

    /**
     * The unpacked table is built once when the companion initialises, and decoded messages fill
     * the cache slots on first use, so all instances share both arrays.
     */
    private companion object {
        // Encrypted message table, unpacked once when the class is initialised
        private val encryptedStrings: Array<String?> = unpackStrings("")
        /**
         * One slot per table entry, addressed by the index decryptString derives; a null slot
         * means the entry has not been decoded yet.
         */
        private val decryptedStrings = arrayOfNulls<String>(3)

        // Resolves a reflectively bound static method and returns its long result
        private fun invokeReflectively(methodKey: Long, seed: Long): Long {
            val arguments = MemberLookup.emptyArgs()
            val method = MemberLookup.getMethod(methodKey, seed)
            return try {
                // Invoked as a static method with a null receiver and the result cast to Long; an
                // exception thrown inside the target method is rethrown unwrapped instead of as
                // InvocationTargetException.
                method.invoke(null, *arguments) as Long
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }

        // Splits the packed table into length-prefixed chunks and unmasks each one
        private fun unpackStrings(packed: String): Array<String?> {
            // The packed data must hold no more than three chunks, matching the size of this
            // array.
            val strings = arrayOfNulls<String>(3)
            var count = 0
            // Starts at -1 because the loop increments before reading, so the first chunk begins
            // at 0 and its length, 47, is fixed rather than read from the data.
            var position = -1
            var chunkLength = 47
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The key cycles with period 7 over the chunk, and each character is XORed
                    // with 48 xor the key for its position, so index 7 reuses the key of index 0.
                    val key = when (index % 7) {
                        0 -> 1
                        1 -> 115
                        2 -> 58
                        3 -> 81
                        4 -> 82
                        5 -> 49
                        else -> 75
                    }
                    chars[index] = (chars[index].code xor (48 xor key)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                // Skips past the chunk: the first chunk spans 0..46, so position becomes 47; if
                // data remains, the character at 47 gives the next length, and that chunk starts
                // at 48.
                position += chunkLength
                // Unpacking stops once a chunk ends at or beyond the end of the packed string.
                if (position >= packed.length) {
                    break
                }
                chunkLength = packed[position].code
            }
            return strings
        }

        // Decodes one entry of the encrypted table; results are cached per index
        private fun decryptString(indexKey: Int, charKey: Int, seed: Int): String {
            // Only the low 16 bits are kept, so the combination of indexKey, seed and the constant
            // must land on 0, 1 or 2 to address the three-entry table.
            val index = (indexKey xor seed xor 0x4296) and 0xffff
            // Each entry is decoded only once; later calls with the same index return the cached
            // interned string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first encoded character picks a shift from this fixed table,
                // and 255, the only value without its own branch, falls to the else case.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 62; 1 -> 65; 2 -> 242; 3 -> 12; 4 -> 139; 5 -> 241; 6 -> 71; 7 -> 238
                    8 -> 73; 9 -> 93; 10 -> 79; 11 -> 169; 12 -> 72; 13 -> 108; 14 -> 61; 15 -> 107
                    16 -> 179; 17 -> 0; 18 -> 199; 19 -> 187; 20 -> 109; 21 -> 180; 22 -> 240; 23 -> 63
                    24 -> 42; 25 -> 135; 26 -> 214; 27 -> 60; 28 -> 5; 29 -> 59; 30 -> 95; 31 -> 90
                    32 -> 13; 33 -> 149; 34 -> 191; 35 -> 195; 36 -> 117; 37 -> 31; 38 -> 94; 39 -> 25
                    40 -> 47; 41 -> 142; 42 -> 35; 43 -> 236; 44 -> 219; 45 -> 113; 46 -> 167; 47 -> 213
                    48 -> 17; 49 -> 188; 50 -> 230; 51 -> 225; 52 -> 165; 53 -> 88; 54 -> 212; 55 -> 15
                    56 -> 99; 57 -> 203; 58 -> 220; 59 -> 249; 60 -> 168; 61 -> 141; 62 -> 206; 63 -> 255
                    64 -> 86; 65 -> 132; 66 -> 38; 67 -> 252; 68 -> 210; 69 -> 96; 70 -> 56; 71 -> 143
                    72 -> 202; 73 -> 137; 74 -> 197; 75 -> 133; 76 -> 177; 77 -> 189; 78 -> 106; 79 -> 119
                    80 -> 216; 81 -> 98; 82 -> 118; 83 -> 10; 84 -> 204; 85 -> 186; 86 -> 217; 87 -> 24
                    88 -> 200; 89 -> 26; 90 -> 43; 91 -> 233; 92 -> 134; 93 -> 178; 94 -> 226; 95 -> 76
                    96 -> 114; 97 -> 151; 98 -> 229; 99 -> 69; 100 -> 129; 101 -> 228; 102 -> 112; 103 -> 140
                    104 -> 50; 105 -> 70; 106 -> 153; 107 -> 253; 108 -> 68; 109 -> 1; 110 -> 23; 111 -> 27
                    112 -> 57; 113 -> 131; 114 -> 243; 115 -> 211; 116 -> 78; 117 -> 82; 118 -> 173; 119 -> 84
                    120 -> 221; 121 -> 110; 122 -> 227; 123 -> 231; 124 -> 54; 125 -> 248; 126 -> 6; 127 -> 157
                    128 -> 136; 129 -> 2; 130 -> 123; 131 -> 170; 132 -> 138; 133 -> 156; 134 -> 83; 135 -> 147
                    136 -> 159; 137 -> 74; 138 -> 44; 139 -> 100; 140 -> 121; 141 -> 45; 142 -> 16; 143 -> 150
                    144 -> 163; 145 -> 144; 146 -> 145; 147 -> 64; 148 -> 175; 149 -> 128; 150 -> 181; 151 -> 194
                    152 -> 124; 153 -> 185; 154 -> 254; 155 -> 92; 156 -> 116; 157 -> 3; 158 -> 244; 159 -> 207
                    160 -> 7; 161 -> 201; 162 -> 161; 163 -> 218; 164 -> 239; 165 -> 122; 166 -> 30; 167 -> 190
                    168 -> 29; 169 -> 148; 170 -> 250; 171 -> 14; 172 -> 234; 173 -> 232; 174 -> 209; 175 -> 120
                    176 -> 222; 177 -> 32; 178 -> 160; 179 -> 40; 180 -> 55; 181 -> 171; 182 -> 193; 183 -> 105
                    184 -> 172; 185 -> 101; 186 -> 49; 187 -> 251; 188 -> 146; 189 -> 48; 190 -> 176; 191 -> 224
                    192 -> 89; 193 -> 164; 194 -> 102; 195 -> 158; 196 -> 87; 197 -> 20; 198 -> 39; 199 -> 51
                    200 -> 183; 201 -> 58; 202 -> 8; 203 -> 53; 204 -> 19; 205 -> 46; 206 -> 75; 207 -> 37
                    208 -> 235; 209 -> 130; 210 -> 41; 211 -> 97; 212 -> 104; 213 -> 184; 214 -> 77; 215 -> 246
                    216 -> 52; 217 -> 66; 218 -> 198; 219 -> 166; 220 -> 247; 221 -> 208; 222 -> 21; 223 -> 115
                    224 -> 80; 225 -> 36; 226 -> 237; 227 -> 67; 228 -> 125; 229 -> 192; 230 -> 205; 231 -> 85
                    232 -> 111; 233 -> 9; 234 -> 81; 235 -> 126; 236 -> 91; 237 -> 245; 238 -> 103; 239 -> 18
                    240 -> 162; 241 -> 22; 242 -> 28; 243 -> 174; 244 -> 34; 245 -> 33; 246 -> 223; 247 -> 152
                    248 -> 182; 249 -> 215; 250 -> 154; 251 -> 196; 252 -> 11; 253 -> 155; 254 -> 127
                    else -> 4
                }
                // The low and high bytes of charKey xor seed give separate starting keys for even
                // and odd positions, each lowered by the shift and wrapped into 0..255; for
                // example, a low byte of 10 with shift 62 gives -52, then 204.
                val mixed = charKey xor seed
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // After each character, its stream's key becomes the old key rotated right by 3
                // bits within a byte, XORed with the decoded character. For example, key 1 rotates
                // to 32 before the XOR, so every output depends on the earlier characters in its
                // stream.
                for (index2 in chars.indices) {
                    if (index2 % 2 == 0) {
                        chars[index2] = (chars[index2].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index2].code) and 0xff
                    } else {
                        chars[index2] = (chars[index2].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index2].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
