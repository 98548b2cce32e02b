/*
 * Turns a requested dialog name from an external command line into an IDE action and a CliResult.
 * The invoke method compares the name against strings decoded on demand by the companion object.
 * Depending on the match, it asks the starter to run an action, opens the full settings dialog or
 * the plugin manager for the default project, or shows an error. Decoding needs the packed table
 * to be built once at class load, and it fills a per-index cache so each string is decoded at most
 * once.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.CoroutineScope

internal class ProcessExternalCommandLineLambda(
    private val requestedDialog: String?,
    private val starter: ShowDialogStarter,
) {
    /**
     * Each matching branch falls through to CliResult.OK; only the else branch returns early with
     * a failure.
     */
    suspend operator fun invoke(scope: CoroutineScope): CliResult {
        when (requestedDialog) {
            decryptString(-960809086, 960798810, STRING_KEY.toInt()) ->
                starter.invokeAction(decryptString(-960809079, 960793509, STRING_KEY.toInt()))
            decryptString(-960809085, 960799820, STRING_KEY.toInt()) ->
                starter.invokeAction(decryptString(-960809078, 960793314, STRING_KEY.toInt()))
            // Both this branch and the plugin branch use the default project, since no open
            // project is involved.
            decryptString(-960809088, -960812981, STRING_KEY.toInt()) -> serviceAsync<ProjectManager>().defaultProject.let { defaultProject ->
                val groups =
                    ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true)
                ShowSettingsUtil.getInstance().showSettingsDialog(
                    defaultProject,
                    *groups
                )
            }
            decryptString(-960809087, 960809487, STRING_KEY.toInt()) -> serviceAsync<ProjectManager>().defaultProject.let {
                // The configurable is created here so the finally block below can release its UI
                // even if editConfigurable throws.
                val pluginManagerConfigurable = PluginManagerConfigurable()
                try {
                    ShowSettingsUtil.getInstance().editConfigurable(
                        it,
                        pluginManagerConfigurable
                    )
                } finally {
                    pluginManagerConfigurable.disposeUIResources()
                }
            }
            decryptString(-960809084, 960805515, STRING_KEY.toInt()) ->
                starter.invokeAction(decryptString(-960809077, -960817487, STRING_KEY.toInt()))

            else -> {
                // When requestedDialog is null, a decoded fallback string fills the message
                // argument in place of the name.
                val message = CodeWithMeUnattendedHostBundle.message(
                    decryptString(-960809076, 960791386, STRING_KEY.toInt()),
                    requestedDialog ?: decryptString(-960809075, 960820847, STRING_KEY.toInt())
                )
                Messages.showErrorDialog(
                    message,
                    CommonBundle.message(decryptString(-960809074, -960811019, STRING_KEY.toInt()))
                )
                // Exit code 1 carries the same message that the error dialog just showed.
                return CliResult(1, message)
            }
        }
        return CliResult.OK
    }

    private companion object {
        /**
         * Only the low 32 bits of this value reach decryptString, through toInt().
         */
        private const val STRING_KEY = 9741946625277L

        // Per-position mask used when unpacking the packed string segments
        private val SEGMENT_MASK: IntArray = intArrayOf(63, 1, 60, 63, 43, 21, 30)

        val DECODE_TABLE: IntArray = intArrayOf(
            176, 62, 55, 204, 17, 21, 183, 228, 145, 186, 65, 125, 78, 133, 46, 193,
            163, 222, 51, 20, 124, 161, 104, 225, 58, 169, 61, 241, 1, 19, 102, 255,
            221, 251, 92, 189, 53, 18, 74, 219, 36, 160, 108, 72, 211, 31, 229, 224,
            40, 254, 66, 230, 54, 11, 64, 67, 43, 208, 153, 240, 57, 98, 106, 149,
            138, 48, 227, 199, 13, 129, 220, 184, 99, 3, 159, 85, 112, 198, 206, 96,
            122, 165, 170, 82, 69, 118, 140, 119, 212, 202, 33, 177, 23, 86, 73, 117,
            181, 103, 35, 71, 90, 113, 182, 70, 63, 32, 83, 16, 39, 172, 10, 233,
            214, 107, 195, 248, 134, 114, 42, 178, 47, 95, 128, 215, 154, 94, 120, 152,
            2, 188, 37, 137, 213, 110, 253, 167, 143, 126, 5, 247, 197, 60, 50, 244,
            52, 235, 139, 115, 164, 142, 141, 151, 44, 205, 231, 77, 245, 187, 12, 192,
            168, 144, 105, 203, 49, 121, 232, 226, 7, 218, 24, 88, 158, 156, 127, 246,
            68, 194, 236, 81, 8, 191, 252, 75, 84, 29, 190, 196, 27, 130, 91, 200,
            0, 4, 22, 210, 131, 171, 80, 116, 56, 238, 175, 250, 38, 162, 93, 26,
            180, 34, 41, 234, 201, 243, 30, 135, 14, 89, 132, 146, 242, 109, 9, 147,
            150, 111, 179, 209, 6, 25, 223, 100, 28, 97, 166, 45, 87, 76, 15, 239,
            148, 59, 217, 237, 79, 155, 216, 249, 157, 207, 101, 123, 185, 136, 174, 173
        );

        // Two packed segments, each with its own first chunk length and key;
        // every later chunk is preceded by a char holding its length
        private val encryptedStrings: Array<String> = run {
            // The array has 17 slots, filled in order by the segment loop below; decryptString
            // indexes into it.
            val strings = arrayOfNulls<String>(17)
            var count = 0
            for ((data, firstLength, key) in listOf(Triple("", 8, 22), Triple("", 2, 116))) {
                var pos = 0
                var length = firstLength
                while (true) {
                    // Each chunk is cut at pos with the current length, so chunks are laid end to
                    // end after their length characters.
                    val chars = data.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        // The XOR mask repeats every 7 characters and is combined with the
                        // segment's own key.
                        chars[j] = (chars[j].code xor (key xor SEGMENT_MASK[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    // The character right after a chunk gives the next chunk's length and is
                    // skipped rather than decoded.
                    length = data[pos].code
                    pos++
                }
            }
            @Suppress("UNCHECKED_CAST")
            strings as Array<String>
        }

        /**
         * This is a lazily filled cache parallel to encryptedStrings; a null slot means that entry
         * is not yet decoded.
         */
        private val decryptedStrings: Array<String?> = arrayOfNulls(encryptedStrings.size)

        // Decodes the string selected by the seeds and caches it
        private fun decryptString(indexSeed: Int, keySeed: Int, seed: Int): String {
            // The low 16 bits select the slot, so the seeds must yield a value below
            // encryptedStrings.size.
            val index = (indexSeed xor seed xor -21635) and 65535
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index].toCharArray()
                val v0 = DECODE_TABLE[chars[0].code and 255]
                var v1: Int
                val t0 = (keySeed xor seed).let {
                    // The second byte of the combined seed minus the table value wraps into
                    // 0..255; for example, 10 - 30 gives -20, which becomes 236.
                    v1 = (it and 65535).ushr(8) - v0
                    if (v1 < 0) v1 += 256
                    it and 255
                }
                var v2: Int = t0 - v0
                if (v2 < 0) v2 += 256

                // Even and odd positions use two independent running keys, v2 and v1.
                for (j in chars.indices) {
                    if (j and 1 == 0) {
                        chars[j] = (chars[j].code xor v2).toChar()
                        // The next key is the decoded character XOR the old key rotated left by 5
                        // within one byte, so each output depends on all earlier ones at that
                        // parity.
                        v2 = (chars[j].code xor (v2 shl 5 or (v2 ushr 3))) and 255
                    } else {
                        chars[j] = (chars[j].code xor v1).toChar()
                        v1 = (chars[j].code xor (v1 shl 5 or (v1 ushr 3))) and 255
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }

            // The slot is non-null here because the branch above filled it if it was empty.
            return decryptedStrings[index]!!
        }


    }
}
