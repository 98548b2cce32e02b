/*
 * Turns the cached results of a suspending action update session into wire models for a remote
 * client: presentations, group children lists and inline action lists, each keyed by an action id.
 * dumpUpdateSessionCaches visits every cache entry, skips separators, empty actions, wrapper
 * groups and frontend-only actions, resolves an id and files the entry by its cache key. Groups
 * whose children were cached without a presentation then get one computed concurrently. With a
 * target group given, checkResultForTargetGroup logs errors for an empty result or absent
 * subgroups. Literal strings come from decodeString, which reads a table built at load time and
 * memoizes each entry.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

@Suppress("TestOnlyProblems")
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // The holder hands out ids for actions that have neither a provider id nor a merge id, and is
  // fetched asynchronously from the session's services.
  val idHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Records which ids already got a presentation, so the later pass computes only the missing
  // ones.
  val filledIds = HashSet<String>()
  // Group id to action, needed to recompute missing presentations and to check the target group's
  // subgroups.
  val groupsToActions = HashMap<String, AnAction>()
  val presentations = ArrayList<ActionIdAndPresentationModel>()
  val children = ArrayList<GroupIdAndChildrenModel>()
  val inlinedActions = ArrayList<GroupIdAndChildrenModel>()
  @Suppress("UNCHECKED_CAST")
  (updateSession as SuspendingUpdateSessionInternal)
    .visitCaches { action: AnAction, key: String, value: Any ->
      if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) return@visitCaches
      val actionSpecification = action as? ActionRemoteBehaviorSpecification
      if (actionSpecification?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches
      // The provider id wins, then the merge id, then a generated id, so actions sharing a merge
      // id end up under one id.
      val id = BackendActionIdProvider.getId(action, session)
                 ?: (action as? ActionWithMergeId)?.mergeId
                 ?: idHolder.getOrCreateId(action)
      when (key) {
        // A presentation entry adds its model and marks the id as filled; inline actions found on
        // the presentation become a separate children list under the same id.
        decodeString(-1943637030 - -(-1141).toChar().code, -1943637030 - -(-467).toChar().code, 29719230106191L.toInt()) -> {
          val presentation = value as Presentation
          val model = presentation.toModel(action)
          presentations += ActionIdAndPresentationModel(id, model)
          filledIds += id
          // Returning here ends only this entry's visit; the presentation is already recorded.
          val inlineActions = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>? ?: return@visitCaches
          inlinedActions += GroupIdAndChildrenModel(id, inlineActions.mapNotNull {  converter.createModel(it, options) })
        }
        // A children entry drops frontend-only children and any child the converter maps to null,
        // then remembers the group for the later passes.
        decodeString(-1943637030 - -(-1144).toChar().code, 1943637030 - (-7930).toChar().code, 29719230106191L.toInt()) -> {
          val childrenActions = value as List<AnAction>
          children += GroupIdAndChildrenModel(id, childrenActions.mapNotNull {
            val childNotFrontendOnly = (it as? ActionRemoteBehaviorSpecification)?.behavior != ActionRemoteBehavior.FrontendOnly
            if (childNotFrontendOnly) converter.createModel(it, options) else null
          })
          groupsToActions[id] = action
        }
      }
    }
  // Expanded groups without a cached presentation get it computed here
  coroutineScope {
    // Example: if groups A and B both have cached children but only A had a cached presentation,
    // only B is computed here.
    val notFilledGroupIds = children.filter { it.id !in filledIds }
    // Each missing presentation runs in its own async child; awaitAll appends them after the
    // cached ones, in the order of notFilledGroupIds.
    notFilledGroupIds.map {
      async {
        // The !! holds because every id in children was put into groupsToActions in the same
        // branch.
        val action = groupsToActions[it.id]!!
        val presentation = updateSession.presentationEx(action)
        ActionIdAndPresentationModel(it.id, presentation.toModel(action))
      }
    }.awaitAll().toCollection(presentations)
  }
  // Runs after the presentation pass, so the check sees the complete result.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentations, children, groupsToActions)
  }
  return Triple(presentations, children, inlinedActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  groupsToActions: HashMap<String, AnAction>,
) {
  // Nothing was produced at all: the error names the group's class and id, taking the id from the
  // wrapper when the group is one, and no further check is made.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id
             ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error("${decodeString(660592800 - 9982, 660592800 - 3261, 111631155565696L.toInt())}${targetGroup.javaClass.name}${decodeString(660592800 - 9979, 660592800 + 9165, 111631155565696L.toInt())}$id")
    return
  }
  // A wrapper group is checked through the actions it wraps; any other group is checked as itself.
  val actionsInTargetGroup = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  val missingSubgroups = actionsInTargetGroup.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull {
      // Only ActionGroup instances are checked; a subgroup counts as missing when its id has no
      // children entry, and a null id is dropped by mapNotNull.
      val id = BackendActionIdProvider.getId(it, session)
      if (groupsToActions[id] == null) id else null
    }
    .joinToString(separator = decodeString(660592800 - 9977, 660592800 + 7814, 111631155565696L.toInt()))
  // An error is logged only when at least one subgroup is missing.
  if (missingSubgroups.isNotEmpty()) {
    LOG.error("${decodeString(660592800 - 9978, -660592800 - -20143, 111631155565696L.toInt())}$missingSubgroups")
  }
}

// Substitution table used by decodeString, indexed by the first char of an encoded entry
private val DECODE_SHIFTS = intArrayOf(
  164, 133, 104, 187, 171, 204, 31, 35, 226, 126,
  105, 55, 28, 128, 237, 173, 10, 2, 95, 24,
  73, 83, 225, 150, 39, 7, 84, 182, 65, 160,
  245, 220, 1, 162, 255, 115, 194, 134, 82, 149,
  208, 70, 26, 138, 119, 174, 11, 172, 154, 207,
  158, 58, 131, 185, 43, 175, 248, 140, 135, 15,
  202, 168, 196, 3, 102, 97, 231, 21, 200, 137,
  190, 120, 212, 5, 46, 235, 189, 184, 78, 250,
  109, 136, 92, 118, 64, 89, 75, 59, 76, 74,
  56, 127, 99, 201, 14, 170, 144, 47, 163, 217,
  114, 243, 130, 211, 93, 19, 197, 40, 96, 236,
  153, 254, 157, 125, 205, 219, 199, 240, 222, 69,
  67, 113, 234, 139, 203, 151, 42, 251, 238, 161,
  91, 41, 244, 239, 193, 36, 229, 124, 81, 186,
  77, 213, 206, 79, 179, 87, 191, 63, 147, 165,
  253, 98, 68, 72, 44, 22, 129, 230, 214, 27,
  142, 169, 242, 51, 53, 188, 49, 71, 145, 52,
  18, 156, 116, 183, 45, 117, 38, 181, 80, 23,
  249, 209, 123, 176, 224, 132, 216, 111, 48, 9,
  210, 20, 241, 62, 54, 108, 233, 88, 66, 103,
  94, 228, 106, 85, 25, 112, 12, 32, 180, 37,
  155, 4, 30, 143, 167, 178, 221, 177, 90, 195,
  57, 166, 13, 33, 121, 192, 223, 16, 146, 232,
  252, 122, 110, 8, 227, 0, 61, 60, 17, 141,
  50, 86, 100, 218, 101, 246, 247, 29, 6, 159,
  198, 215, 148, 152, 34, 107,
)

// Encoded string entries, filled once when the file is loaded
private val encodedStrings: Array<String?> = decodeStringTable()

// Lazily decoded strings, one slot per encoded entry
private val decodedStrings = arrayOfNulls<String>(17)

private val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(decodeString(-713414010 + -(-20253).toChar().code, -713545080 - -(-10495).toChar().code, 13687347305613L.toInt()))

/**
 * The logger is obtained for BackendAsyncActionHost, so these errors appear under that class's
 * category.
 */
private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

private fun decodeStringTable(): Array<String?> {
  // Seventeen slots, the same count as decodedStrings, so every slot decodeString computes has an
  // entry here.
  val table = arrayOfNulls<String>(17)
  // The second run starts at the slot the first run returned, so both fill one table without
  // overlap.
  val count = decodeChunks("", 'W'.code, 107, table, 0)
  decodeChunks("", '\u001a'.code, 63, table, count)
  return table
}

// Each chunk is followed by the length of the next one; returns the next free slot in the table
private fun decodeChunks(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
  // Each char is XORed with key XOR keys[index % 7], so the mask repeats every seven chars within
  // a chunk.
  val keys = intArrayOf(73, 42, 43, 38, 107, 110, 95)
  var count = start
  var length = firstLength
  var position = -1
  while (true) {
    // Position starts at -1 so the first step lands on 0; later steps skip the length char that
    // precedes each following chunk.
    position++
    val chars = data.substring(position, position + length).toCharArray()
    for (index in chars.indices) {
      chars[index] = (chars[index].code xor (key xor keys[index % 7])).toChar()
    }
    table[count++] = String(chars).intern()
    position += length
    // Returns the next free slot once the data is used up.
    if (position >= data.length) return count
    length = data[position].code
  }
}

private fun decodeString(index: Int, seed: Int, salt: Int): String {
  // The slot comes from index, salt and a constant masked to 16 bits; it must fall within the 17
  // table slots.
  val slot = (index xor salt xor 0x2521) and 0xffff
  // A slot that was already decoded returns its cached string without any work.
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  // The first char of the stored entry picks a shift from DECODE_SHIFTS, which lowers both
  // starting keys.
  val shift = DECODE_SHIFTS[chars[0].code and 0xff]
  val mixed = seed xor salt
  // The low byte of seed XOR salt starts the even-position key and the second byte starts the odd
  // one; for example a low byte of 10 with shift 30 gives -20, wrapped to 236.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) {
    evenKey += 256
  }
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) {
    oddKey += 256
  }
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenKey).toChar()
      // After each char the key is rotated right by 3 within 8 bits and XORed with the decoded
      // char, so each char depends on every earlier char of the same parity.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
    }
    else {
      chars[position] = (chars[position].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
    }
  }
  // Interned and cached, so repeated calls return the same instance.
  val decoded = String(chars).intern()
  decodedStrings[slot] = decoded
  return decoded
}
