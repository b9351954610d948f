/*
 * Mirrors a shared user model into the base UserManager's state and turns local follow actions
 * into writes and calls on that model. bindWithModel has to run first, because the methods that
 * touch model read a lateinit property and throw if it is unset. It subscribes to users,
 * followers, the followed user and incoming follow and stop requests for serviceLifetime, then
 * enables the session. Requests sent from this side are wrapped in UserRequestFollowingCookie so
 * that their own advise handlers skip them. Log and error texts are decoded lazily from a string
 * table in the companion.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

class ThinClientUserManager(project: Project) : UserManager(project) {

  @Suppress("EXPERIMENTAL_API_USAGE_ERROR")
  private lateinit var model: UserModel

  /**
   * Actions are offered only when this frontend process is not the controller.
   */
  override val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController()

  @Suppress("EXPERIMENTAL_API_USAGE_ERROR")
  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // Each connectable user's connected flag tracks its userProperties entry for that entry's
    // lifetime; a user with no properties is left unbound.
    connectableUsers.view(serviceLifetime) { lt, _, cu ->
      val anotherProperties = model.userProperties[cu.user.userId] ?: return@view
      anotherProperties.connected.flowInto(lt, cu.connected)
    }

    // Each model user is registered with a sanitized name, and the registration is tied to the
    // entry's lifetime.
    model.users.view(serviceLifetime) { lt, uid, ucl ->
      registerUser(lt, sanitizeUser(ucl))
    }

    // A follower id must already be present in users, or the handler throws; a found user is added
    // to followersList once, for the entry's lifetime.
    model.followers.view(serviceLifetime) { lt, _, uid ->
      val salt = 21704959004503L.toInt()
      val u = model.users[uid] ?: error(decrypt(-1805751390 + 53544, -1805751390 + 55818, salt) + uid +
                                        decrypt(-1805751390 + 53555, -1805751390 + 49550, salt))
      logger.debug {
        decrypt(-1805751390 + 53554, 1805751390 - 52179, salt) + u.userId.clientIdValue +
        decrypt(-1805751390 + 53557, -1805751390 + 53930, salt) + u.name
      }
      followersList.addUnique(lt, u)
    }

    model.follow.advise(serviceLifetime) { uid ->
      val salt = 48975766463185L.toInt()
      if (uid == null) {
        logger.debug { decrypt(254406870 - 24454, 254406870 - 3239, salt) }
      }
      else {
        logger.debug { decrypt(254406870 - 24447, -254406870 + 1152, salt) + uid }
      }
      // A null id clears the lead, and an id missing from users also yields null.
      val l = leadProperty
      if (uid == null) {
        l.value = null
      }
      else {
        val u = model.users[uid]
        l.value = u
      }
    }

    // A request that this side sent itself is skipped, so the user is not asked about their own
    // request.
    model.followingRequest.advise(serviceLifetime) { followingRequest ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val salt = 53350818594855L.toInt()
      val u = model.users[followingRequest.userId]
              ?: error(decrypt(-1265087640 - 55237, -1265218710 + 58981, salt) + followingRequest.userId +
                       decrypt(-1265087640 - 55238, -1265218710 + 65403, salt))
      logger.debug {
        decrypt(-1265087640 - 55227, 1265218710 - 48725, salt) + u.userId.clientIdValue +
        decrypt(-1265087640 - 55228, -1265218710 + 49323, salt) + u.name
      }

      // The force flag goes to the prompt, and accepting it starts following through
      // startFollowing.
      UserNotifications.askForFollowOtherUser(project, u, followingRequest.force) {
        startFollowing(u)
      }
    }

    // A stop request must target this user or the handler throws; when nothing is being followed
    // it is a no-op.
    model.stopFollowingRequest.advise(serviceLifetime) { id ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val salt = 112483672187861L.toInt()
      val me = me.value?.userId
      if (me != id) error(decrypt(-1521329490 + 30126, 1521329490 - 39591, salt))
      if (lead.value == null) return@advise
      logger.debug { decrypt(-1521329490 + 30125, 1521329490 - 10073, salt) }
      stopFollowing()
      GuestNotifications.showFollowingStoppedNotification(project)
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // The session is enabled in a later invokeLater task, after every subscription above is in
    // place.
    application.invokeLater {
      sessionEnabledProperty.set(true)
    }
  }

  /**
   * Builds a copy with the same id and colorBucket, deleting every name character that matches
   * notAllowedNameCharactersRegex.
   */
  private fun sanitizeUser(unsanitizedUser: RdUserModel): RdUserModel = RdUserModel(unsanitizedUser.userId,
                                                                                   RdConstants.notAllowedNameCharactersRegex.replace(unsanitizedUser.name, ""),
                                                                                   unsanitizedUser.colorBucket)

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decrypt(764531310 + 17365, -764531310 - 33850, 136662328944084L.toInt()) + user.userId }
    model.jumpTo(user.userId)
  }

  override fun startFollowing(uid: RdUserModel) {
    // Finds the map key of the entry equal to uid; zero matches or several give null, which clears
    // follow just as stopFollowing does.
    val id = model.users.entries.singleOrNull { (_, cu) -> cu == uid }?.key
    model.follow.value = id
    recentLead = Property(lead.value)
  }

  override fun stopFollowing() {
    // Lead is captured before follow is cleared, so recentLead keeps the user who was being
    // followed.
    val recentLeadCache = Property(lead.value)
    model.follow.value = null
    recentLead = recentLeadCache
  }

  override fun requestFollowing(uid: RdUserModel, force: Boolean) {
    // The cookie lets this side's followingRequest handler recognise its own request and ignore
    // it.
    UserRequestFollowingCookie.using {
      model.followingRequest(RdUserFollowingRequest(uid.userId, force))
    }
  }

  override fun requestStopFollowing(uid: RdUserModel) {
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest(uid.userId)
    }
  }

  override fun getUserById(uid: RdUserId): RdUserModel? = model.users[uid]
  override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // A kick action, behind a separator, is added only when an unattended host control session
    // exists and the user is not the host.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    if (session == null || user.isHost) {
      return super.createUserActions(user)
    }
    return super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
  }

  companion object {
    /**
     * Seven masks, chosen by character position modulo 7 while the table is built.
     */
    private val PART_MASKS = intArrayOf(15, 13, 19, 85, 36, 99, 59)

    /**
     * 256 entries, so the low byte of any first char is a valid index; the value is the shift
     * subtracted from both key bytes in decrypt.
     */
    private val KEY_SHIFTS = intArrayOf(
      253, 168, 98, 213, 80, 10, 32, 7, 59, 118,
      68, 106, 245, 21, 22, 244, 91, 23, 34, 181,
      42, 155, 229, 247, 222, 3, 57, 140, 255, 119,
      75, 127, 44, 13, 114, 249, 74, 183, 209, 99,
      156, 121, 72, 233, 190, 157, 116, 0, 79, 94,
      24, 81, 19, 235, 71, 109, 45, 252, 170, 33,
      219, 102, 90, 92, 241, 40, 234, 169, 220, 95,
      201, 36, 69, 239, 15, 179, 195, 198, 172, 30,
      77, 43, 16, 197, 62, 237, 167, 112, 212, 231,
      236, 166, 37, 251, 17, 61, 230, 39, 120, 63,
      180, 138, 6, 159, 208, 151, 137, 149, 126, 228,
      226, 25, 178, 14, 199, 132, 78, 108, 217, 163,
      246, 46, 191, 28, 103, 177, 20, 215, 107, 184,
      58, 48, 133, 97, 31, 187, 200, 5, 113, 52,
      147, 124, 175, 123, 11, 65, 224, 18, 131, 85,
      160, 96, 150, 152, 214, 210, 41, 8, 27, 211,
      161, 202, 162, 218, 35, 2, 186, 221, 135, 38,
      242, 142, 207, 111, 87, 129, 254, 9, 89, 73,
      165, 194, 204, 51, 128, 50, 143, 82, 84, 225,
      134, 26, 188, 1, 154, 93, 141, 193, 29, 196,
      100, 173, 55, 110, 70, 49, 240, 56, 227, 206,
      64, 117, 185, 139, 54, 122, 105, 174, 12, 47,
      248, 104, 136, 53, 164, 176, 101, 145, 148, 158,
      66, 216, 171, 76, 189, 243, 4, 182, 238, 203,
      153, 223, 115, 60, 144, 83, 146, 88, 232, 130,
      192, 86, 205, 125, 67, 250
    )

    // Encoded string table: every part after the first is prefixed by its length, each part is XORed with a positional mask
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(31).also { strings ->
      var count = 0
      // Each triple holds the packed data, the length of its first part and a key; the parts fill
      // the table slots in order.
      for ((data, firstLength, key) in listOf(Triple("", 7, 105), Triple("", 8, 126))) {
        if (data.isEmpty()) continue
        // The char that follows each part gives the next part's length, and the index++ at the top
        // of the loop steps over it; with firstLength 7, the part is 0..6, the length char is at 7
        // and the next part starts at 8.
        var partLength = firstLength
        var index = -1
        while (true) {
          index++
          val chars = data.substring(index, index + partLength).toCharArray()
          var position = 0
          do {
            // Position 8, for example, uses mask PART_MASKS[1], which is 13.
            chars[position] = (chars[position].code xor (key xor PART_MASKS[position % 7])).toChar()
            position++
          }
          while (position < chars.size)
          strings[count++] = String(chars).intern()
          index += partLength
          if (index >= data.length) break
          partLength = data[index].code
        }
      }
    }

    private val decryptedStrings = arrayOfNulls<String>(31)

    private val logger = logger<ThinClientUserManager>()

    // Decodes an entry of the string table lazily and caches the result
    private fun decrypt(slotKey: Int, seed: Int, salt: Int): String {
      // The slot is the low 16 bits of slotKey xor salt xor 0x3392; it has to fall within the 31
      // entries or the array access throws.
      val slot = (slotKey xor salt xor 0x3392) and 0xffff
      if (decryptedStrings[slot] == null) {
        // A missing entry returns an empty string and nothing is cached.
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The shift is read from the first stored char before any decoding takes place.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor salt
        // The even and odd keys are the low byte and the second byte of seed xor salt, minus the
        // shift, wrapped into 0..255; a byte of 10 with shift 30 gives 236.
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
            // The key is rotated right by 3 within a byte and XORed with the decoded char, so each
            // output depends on the earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Each decoded value is cached, so each slot is decoded at most once.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
