/*
 * Wraps the standard mod-command executor so that commands started for a guest session are
 * screened before they run, while host commands pass straight through. Both interactive and batch
 * entry points first resolve whether the caller is a guest, then walk the command tree with a
 * per-mode whitelist. Any command that fails the check is replaced by a single error command
 * rather than partly run. The companion object holds an encoded string table, filled once at class
 * load, from which the error message key and the registry key are decoded lazily and cached.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

internal class RemoteModCommandExecutor : ModCommandExecutorImpl() {
    /**
     * Built once per executor instance; it is substituted for the whole rejected command, so a
     * guest sees one error and none of the command's steps are applied.
     */
    private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message(decrypt(2041518629, -2041541863, -2041533181)))

    /**
     * The editor is passed to the guest check so the client owning that editor decides the
     * outcome, not just the thread's current client.
     */
    override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
        // if we are guest
        if (isGuest(editor)) {
            // we should `check what we can execute on guest side`, `check what operation is allowed for interactive-interactive-mode`
            if (isAvailableForInteractive(command)) {
                super.executeInteractively(context, command, editor)
            }
            else {
                // if some rule is not satisfied let`s show user about this error
                super.executeInteractively(context, commandIsNotAvailable, editor)
            }
        }
        else {
            super.executeInteractively(context, command, editor)
        }
    }

    /**
     * this operation is a mapping of mod-command operation to boolean availability is command executor on guest side with interactive view
     */
    private fun isAvailableForInteractive(command: ModCommand): Boolean = when (command) {
        is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }

        is ModCopyToClipboard -> true
        is ModOpenUrl -> true
        is ModCreateFile -> true
        is ModDeleteFile -> true
        is ModMoveFile -> true
        is ModUpdateFileText -> true
        is ModDisplayMessage -> true
        is ModChooseAction -> true
        is ModHighlight -> true
        is ModNavigate -> true
        is ModNothing -> true
        is ModStartRename -> true
        is ModStartTemplate -> true
        is ModUpdateReferences -> true

        is ModShowConflicts, is ModEditOptions -> canShowDialog

        is ModUpdateSystemOptions -> false
    }

    /**
     * Unlike the interactive path, there is no editor here, so the guest check falls back to the
     * current ClientId.
     */
    override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
        if (isGuest()) {
            if (isAvailableForBatch(command)) {
                return super.executeInBatch(context, command)
            }
            else {
                return super.executeInBatch(context, commandIsNotAvailable)
            }
        }
        else {
            return super.executeInBatch(context, command)
        }
    }

    /**
     * Same recursive shape as the interactive check, but dialog-backed commands are allowed
     * unconditionally in batch; only system-option updates are refused.
     */
    private fun isAvailableForBatch(command: ModCommand): Boolean = when (command) {
        is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
        is ModNavigate -> true
        is ModOpenUrl -> true
        is ModDisplayMessage -> true
        is ModHighlight -> true

        is ModCopyToClipboard -> true
        is ModCreateFile -> true
        is ModDeleteFile -> true
        is ModMoveFile -> true
        is ModUpdateFileText -> true

        is ModShowConflicts -> true
        is ModEditOptions -> true

        is ModStartRename -> true
        is ModStartTemplate -> true
        is ModUpdateReferences -> true

        is ModChooseAction -> true
        is ModNothing -> true

        is ModUpdateSystemOptions -> false // dont update system-settings
    }

    /**
     * A getter rather than a stored value, so toggling the registry key takes effect without
     * recreating the executor.
     */
    private val canShowDialog: Boolean
        get() = Registry.`is`(decrypt(288700437, -288687867, -288714959))

    /**
     * When there is no editor, or it maps to no client id, the current ClientId is used; a missing
     * session counts as not a guest.
     */
    private fun isGuest(editor: Editor? = null): Boolean {
        val clientId = editor?.let { ClientEditorManager.getClientId(it) }
        return ClientSessionsManager.getAppSession(clientId ?: ClientId.current)?.isGuest ?: false
    }

    private companion object {
        private val XOR_MASKS = intArrayOf(9, 29, 73, 57, 103, 39, 91)

        private val SHIFTS = intArrayOf(
            177, 119, 228, 168, 33, 47, 180, 26, 217, 52,
            0, 240, 77, 241, 221, 18, 150, 7, 89, 196,
            128, 25, 225, 54, 169, 188, 213, 44, 34, 103,
            222, 56, 160, 164, 49, 193, 101, 184, 94, 78,
            186, 91, 141, 189, 191, 111, 138, 4, 136, 176,
            203, 118, 215, 96, 74, 31, 212, 238, 255, 130,
            58, 143, 107, 198, 133, 172, 137, 183, 62, 14,
            40, 170, 127, 239, 218, 27, 5, 32, 174, 61,
            64, 60, 115, 36, 72, 232, 248, 80, 51, 250,
            163, 48, 35, 110, 202, 206, 21, 81, 102, 146,
            197, 121, 220, 50, 135, 88, 144, 97, 226, 116,
            83, 231, 87, 156, 85, 68, 152, 114, 201, 63,
            23, 100, 229, 165, 59, 106, 214, 230, 244, 90,
            105, 117, 159, 252, 243, 17, 24, 173, 251, 41,
            242, 142, 148, 22, 9, 158, 181, 92, 140, 249,
            46, 187, 157, 19, 129, 75, 236, 204, 246, 151,
            66, 67, 93, 124, 12, 194, 6, 200, 55, 132,
            15, 247, 155, 84, 70, 178, 53, 113, 30, 38,
            79, 190, 162, 192, 120, 134, 208, 223, 69, 65,
            207, 42, 234, 1, 199, 210, 154, 227, 195, 211,
            224, 179, 139, 175, 76, 104, 237, 109, 29, 43,
            95, 125, 108, 219, 16, 45, 166, 8, 147, 131,
            126, 245, 20, 57, 145, 3, 171, 149, 2, 161,
            253, 10, 209, 123, 122, 86, 98, 28, 254, 112,
            182, 13, 216, 153, 39, 11, 82, 71, 185, 235,
            167, 205, 73, 37, 233, 99
        )

        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Eleven slots are shared by both unpack calls; the second call starts at the count
            // returned by the first so the two batches sit end to end.
            val strings = arrayOfNulls<String>(11)
            val count = unpackStrings("", 26, 7, strings, 0)
            unpackStrings("", 19, 126, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(11)
        }

        // Splits a packed blob into length-prefixed chunks, unmasks each one and stores it from the given slot on.
        private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // count is the next free slot in target and is what the method returns, letting
            // callers chain several blobs.
            var count = start
            // Starting at -1 lets the increment at the top of the loop land on the first payload
            // character; on later passes the same increment skips the length character just read.
            var position = -1
            var chunkLength = firstLength
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each character is XORed with the call's key combined with a mask that cycles
                    // every seven positions, so position 8 uses the same mask as position 1.
                    chars[j] = (chars[j].code xor (key xor XOR_MASKS[j % 7])).toChar()
                    j++
                } while (j < chars.size)
                target[count++] = String(chars).intern()
                position += chunkLength
                if (position >= blob.length) {
                    return count
                }
                // After the first chunk, each chunk's length is taken from the code of the
                // character that precedes it.
                chunkLength = blob[position].code
            }
        }

        // Decodes the table entry picked by the arguments, caching the result.
        private fun decrypt(selector: Int, seed: Int, salt: Int): String {
            // The low 16 bits of the combined arguments form the slot index into the 11-entry
            // tables; callers must pass triples that land inside that range.
            val index = (selector xor salt xor 0xffffb726.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The shift comes from the 256-entry table, indexed by the low byte of the entry's
                // first encoded character.
                val shift = SHIFTS[chars[0].code and 0xff]
                val mixed = seed xor salt
                // Two independent byte keys come from the low and second bytes of seed XOR salt,
                // each reduced by the shift and wrapped into 0..255; for example a low byte of 10
                // with a shift of 30 gives -20, wrapped to 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by three within eight bits and XORed with the decoded character,
                // so every output depends on all earlier outputs in the same parity.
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
                // Stored after decoding so later calls with the same slot return the cached string
                // without repeating the work.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
