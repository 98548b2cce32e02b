/*
 * Mirrors a shared UserModel into the base UserManager's state for the frontend. bindWithModel
 * registers users with cleaned names, pipes their connected flags, keeps the follower list and
 * current lead in step, and turns incoming follow and stop-follow requests into prompts or
 * notifications. Requests this client sends itself are fired inside
 * UserRequestFollowingCookie.using, so the handlers here skip their own echo. bindWithModel must
 * run before any other override, because each one reads the lateinit model. Message texts come
 * from a masked table in the companion and are unmasked on first use.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSession

class ThinClientUserManager(project: Project) : UserManager(project) {
  /**
   * Reading this before bindWithModel has assigned it throws UninitializedPropertyAccessException,
   * so jumpTo, following and lookups all depend on that call having happened.
   */
  private lateinit var model: UserModel

  /**
   * Every subscription uses serviceLifetime, and each view callback gets a per-entry lifetime that
   * ends when that entry leaves its collection. Registrations and flows made under it are then
   * undone automatically.
   */
  internal fun bindWithModel(model: UserModel) {
    this.model = model

    // A connectable user's connected flag follows the model's per-user property while the entry
    // lives. If no properties exist when the user is added, the user is skipped, and the lookup is
    // not repeated until the user is added again.
    connectableUsers.view(serviceLifetime) { connectLt, _, connectableUser ->
      val props = this.model.userProperties[connectableUser.user.userId] ?: return@view
      props.connected.flowInto(connectLt, connectableUser.connected)
    }
    // Registers a cleaned copy rather than the model's instance, so names shown locally never
    // carry the disallowed characters.
    this.model.users.view(serviceLifetime) { userLt, _, user ->
      registerUser(userLt, sanitizeUser(user))
    }
    // A follower id that is missing from users raises an error inside the callback. Otherwise the
    // follower is added once, and is removed when followerLt ends.
    this.model.followers.view(serviceLifetime) { followerLt, _, userId ->
      val follower = this.model.users[userId]
                     ?: error(decryptString(-741069780 - -24986, 741069780 - 51892, 91921631103505L.toInt()) + userId +
                              decryptString(-741069780 - -25005, 741069780 - 31372, 91921631103505L.toInt()))
      // The guard avoids building the concatenated message when debug logging is off.
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-741069780 - -25004, 741069780 - 47892, 91921631103505L.toInt()) +
                     follower.userId.clientIdValue +
                     decryptString(-741069780 - -25007, -741069780 + 43841, 91921631103505L.toInt()) +
                     follower.name)
      }
      followersList.addUnique(followerLt, follower)
    }
    // follow holds the leader's id or null. leadProperty becomes null both when nobody is followed
    // and when the id has no entry in users.
    this.model.follow.advise(serviceLifetime) { leader ->
      if (leader == null) {
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(535027740 - 19682, 535027740 - 6205, 48966387127537L.toInt()))
        }
      }
      else if (logger.isDebugEnabled) {
        logger.debug(decryptString(535027740 - 19679, 535027740 + 6390, 48966387127537L.toInt()) + leader)
      }
      leadProperty.value = leader?.let { this.model.users[it] }
    }
    // Requests sent by this client are skipped by the cookie check, so only remote requests reach
    // the user. An unknown requester raises an error. If the user confirms, startFollowing runs.
    this.model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise
      val user = this.model.users[request.userId]
                 ?: error(decryptString(-1024312050 + 55452, -1024180980 - 48565, 68681846280804L.toInt()) + request.userId +
                          decryptString(-1024312050 + 55453, 1024312050 - 50571, 68681846280804L.toInt()))
      if (logger.isDebugEnabled) {
        logger.debug(decryptString(-1024312050 + 55446, 1024180980 + 52401, 68681846280804L.toInt()) +
                     user.userId.clientIdValue +
                     decryptString(-1024312050 + 55447, -1024312050 + 55862, 68681846280804L.toInt()) +
                     user.name)
      }
      UserNotifications.askForFollowOtherUser(project, user, request.force) { startFollowing(user) }
    }
    // A stop request is valid only for the local user; any other id raises an error. When nothing
    // is being followed, the request is accepted and does nothing.
    this.model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange()) return@advise
      val meId = me.value?.userId
      if (meId != userId) {
        error(decryptString(-702797340 - 50425, 702928410 - 57966, 95013969371944L.toInt()))
      }
      // Stopping and notifying happen only while a lead exists, so a repeated request shows no
      // second notification.
      if (lead.value != null) {
        if (logger.isDebugEnabled) {
          logger.debug(decryptString(-702797340 - 50424, -702797340 - 50321, 95013969371944L.toInt()))
        }
        stopFollowing()

        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    // Only shows a notification; follow and lead are not changed here.
    this.model.followingRetarget.advise(serviceLifetime) { msg ->
      UserNotifications.showFollowingRetargetNotification(project, msg.fromUser, msg.toUser)
    }

    // Deferred to the application's event queue, so the session is marked enabled only after this
    // method and the current event have finished.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Keeps userId and colorBucket and removes every match of the disallowed-character regex from
   * the name. A name made only of such characters becomes empty.
   */
  private fun sanitizeUser(user: RdUserModel) = user.run {
    RdUserModel(userId, RdConstants.notAllowedNameCharactersRegex.replace(name, ""), colorBucket)
  }

  override fun jumpTo(user: RdUserModel) {
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(766628430 + 28440, -766628430 - 27913, 61198222329531L.toInt()) + user.userId)
    }
    // Only the id is sent; the jump itself is done by whoever handles jumpTo.
    model.jumpTo.fire(user.userId)
  }

  override fun startFollowing(user: RdUserModel) {
    // Finds the id by value equality. If no entry or more than one entry matches, singleOrNull
    // yields null, and writing null stops following instead of starting it.
    val userId = model.users.entries.singleOrNull { it.value == user }?.key
    model.follow.value = userId
    // The snapshot of lead is taken after follow has been written.
    recentLead = Property(lead.value) as IPropertyView<RdUserModel?>
  }

  override fun stopFollowing() {
    // The snapshot is taken before follow is cleared, so recentLead keeps the user being left
    // rather than null.
    val recentLead = Property(lead.value) as IPropertyView<RdUserModel?>
    model.follow.value = null
    this.recentLead = recentLead
  }

  override fun requestFollowing(user: RdUserModel, force: Boolean) {
    // The cookie marks the fire as local, so the followingRequest handler in bindWithModel ignores
    // this client's own request.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  /**
   * Same echo guard as requestFollowing, this time for the stopFollowingRequest handler.
   */
  override fun requestStopFollowing(user: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  /**
   * Returns null for an id with no entry in users.
   */
  override fun getUserById(id: RdUserId) = model.users[id]

  /**
   * Returns null when the model holds no properties for this user's id.
   */
  override fun getUserProperties(user: RdUserModel) = model.userProperties[user.userId]

  /**
   * A kick action, behind a separator, is added only during an unattended remote-control session
   * and only for users who are not the host. Otherwise the base actions are returned unchanged.
   */
  override fun createUserActions(user: RdUserModel): List<AnAction> {
    val unattendedSession =
      (ThinClientUnattendedHostControlHost.getInstance().session.value as UnattendedHostSession?)?.model?.session?.value as RemoteControlSession?
    return if (unattendedSession != null && !isHost(user)) {
      super.createUserActions(user) + listOf(Separator(), createKickAction(unattendedSession, user))
    }
    else {
      super.createUserActions(user)
    }
  }

  /**
   * Actions are disallowed when this frontend process is the controller.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  companion object {
    // Message texts are kept in a packed, masked table and unmasked lazily on first use.
    private val encryptedStrings = arrayOfNulls<String>(31)
    // Parallel cache with the same slots; a filled slot makes decryptString return at once.
    private val decryptedStrings = arrayOfNulls<String>(31)

    // The second run starts at the slot the first one returns, so the two runs fill consecutive,
    // non-overlapping slots.
    init {
      val next = unpackStrings("", 7, 49, 0)
      unpackStrings("", 8, 4, next)
    }

    private val logger = Logger.getInstance(ThinClientUserManager::class.java)

    /** Splits a packed table into its length-prefixed entries, stores them from [start] on and returns the next free slot. */
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var slot = start
      var length = firstLength
      var position = 0
      while (true) {
        // The first entry's length is passed in; each later length is read from the character that
        // follows the previous entry.
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles through seven values by position within the entry, restarting at each
          // entry, and is combined with key before the xor.
          val mask = when (j % 7) {
            0 -> 2
            1 -> 48
            2 -> 124
            3 -> 84
            4 -> 64
            5 -> 97
            else -> 19
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        encryptedStrings[slot++] = String(chars).intern()
        position += length
        // The loop ends once the read position reaches the end of the packed text; the returned
        // slot is the first one left unfilled.
        if (position >= packed.length) return slot
        length = packed[position].code
        position++
      }
    }

    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept as the slot. A slot outside the arrays throws an index
      // error, and an unfilled slot fails at the !! below.
      val slot = (index xor salt xor 0xffffc7d8.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character's low byte selects a key from a fixed 256-entry table.
      val key = when (chars[0].code and 0xff) {
        0 -> 148; 1 -> 144; 2 -> 202; 3 -> 34; 4 -> 198; 5 -> 129; 6 -> 121; 7 -> 177
        8 -> 211; 9 -> 206; 10 -> 227; 11 -> 245; 12 -> 81; 13 -> 250; 14 -> 97; 15 -> 217
        16 -> 63; 17 -> 16; 18 -> 199; 19 -> 93; 20 -> 40; 21 -> 115; 22 -> 238; 23 -> 72
        24 -> 70; 25 -> 149; 26 -> 221; 27 -> 175; 28 -> 21; 29 -> 68; 30 -> 64; 31 -> 195
        32 -> 30; 33 -> 185; 34 -> 18; 35 -> 79; 36 -> 46; 37 -> 103; 38 -> 158; 39 -> 9
        40 -> 187; 41 -> 212; 42 -> 33; 43 -> 248; 44 -> 25; 45 -> 157; 46 -> 54; 47 -> 182
        48 -> 186; 49 -> 71; 50 -> 156; 51 -> 95; 52 -> 181; 53 -> 155; 54 -> 85; 55 -> 83
        56 -> 59; 57 -> 36; 58 -> 196; 59 -> 241; 60 -> 29; 61 -> 69; 62 -> 130; 63 -> 91
        64 -> 120; 65 -> 28; 66 -> 168; 67 -> 6; 68 -> 222; 69 -> 209; 70 -> 213; 71 -> 179
        72 -> 236; 73 -> 27; 74 -> 39; 75 -> 11; 76 -> 166; 77 -> 111; 78 -> 51; 79 -> 136
        80 -> 32; 81 -> 110; 82 -> 125; 83 -> 78; 84 -> 135; 85 -> 193; 86 -> 61; 87 -> 162
        88 -> 14; 89 -> 133; 90 -> 45; 91 -> 116; 92 -> 246; 93 -> 225; 94 -> 218; 95 -> 102
        96 -> 108; 97 -> 23; 98 -> 123; 99 -> 200; 100 -> 172; 101 -> 55; 102 -> 226; 103 -> 101
        104 -> 50; 105 -> 143; 106 -> 140; 107 -> 141; 108 -> 208; 109 -> 233; 110 -> 126; 111 -> 90
        112 -> 132; 113 -> 113; 114 -> 22; 115 -> 3; 116 -> 176; 117 -> 169; 118 -> 67; 119 -> 239
        120 -> 173; 121 -> 191; 122 -> 44; 123 -> 153; 124 -> 161; 125 -> 142; 126 -> 145; 127 -> 98
        128 -> 26; 129 -> 38; 130 -> 184; 131 -> 165; 132 -> 154; 133 -> 75; 134 -> 234; 135 -> 171
        136 -> 58; 137 -> 119; 138 -> 106; 139 -> 180; 140 -> 146; 141 -> 76; 142 -> 0; 143 -> 210
        144 -> 247; 145 -> 147; 146 -> 167; 147 -> 201; 148 -> 41; 149 -> 77; 150 -> 174; 151 -> 207
        152 -> 178; 153 -> 86; 154 -> 128; 155 -> 88; 156 -> 37; 157 -> 252; 158 -> 214; 159 -> 190
        160 -> 112; 161 -> 43; 162 -> 189; 163 -> 80; 164 -> 255; 165 -> 230; 166 -> 104; 167 -> 134
        168 -> 74; 169 -> 57; 170 -> 53; 171 -> 237; 172 -> 7; 173 -> 151; 174 -> 42; 175 -> 31
        176 -> 89; 177 -> 65; 178 -> 163; 179 -> 242; 180 -> 203; 181 -> 84; 182 -> 99; 183 -> 164
        184 -> 229; 185 -> 139; 186 -> 127; 187 -> 220; 188 -> 117; 189 -> 243; 190 -> 105; 191 -> 249
        192 -> 12; 193 -> 118; 194 -> 137; 195 -> 254; 196 -> 66; 197 -> 109; 198 -> 87; 199 -> 197
        200 -> 15; 201 -> 114; 202 -> 2; 203 -> 235; 204 -> 223; 205 -> 1; 206 -> 253; 207 -> 244
        208 -> 224; 209 -> 4; 210 -> 13; 211 -> 94; 212 -> 100; 213 -> 82; 214 -> 228; 215 -> 8
        216 -> 20; 217 -> 152; 218 -> 240; 219 -> 62; 220 -> 131; 221 -> 251; 222 -> 183; 223 -> 47
        224 -> 48; 225 -> 73; 226 -> 19; 227 -> 24; 228 -> 49; 229 -> 205; 230 -> 231; 231 -> 204
        232 -> 160; 233 -> 52; 234 -> 194; 235 -> 60; 236 -> 5; 237 -> 159; 238 -> 10; 239 -> 188
        240 -> 124; 241 -> 170; 242 -> 35; 243 -> 138; 244 -> 122; 245 -> 232; 246 -> 17; 247 -> 192
        248 -> 96; 249 -> 56; 250 -> 107; 251 -> 150; 252 -> 215; 253 -> 219; 254 -> 92
        else -> 216
      }
      // The even and odd starting keys come from the low and second bytes of seed xor salt, each
      // minus key and wrapped into 0..255. For example, a low byte of 10 with key 20 gives -10,
      // which becomes 246.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - key
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - key
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // After each character its key is rotated right by 3 within 8 bits and xored with the
          // unmasked character. For example, a key of 1 becomes 32 before the xor. Each character
          // therefore depends on every earlier one at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Storing the interned result means every later call for the same slot returns this instance
      // without unmasking again.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }
}
