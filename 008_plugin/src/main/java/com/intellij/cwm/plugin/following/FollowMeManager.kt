/*
 * Keeps the live registry of session users, their properties, their colour buckets and who follows
 * whom, all as reactive maps that outside code can watch but only this class changes. registerUser
 * adds a user under a lifetime and, when that lifetime ends, removes the user, its properties, its
 * colour bucket and every follow link that names it. registerFollower records one user following
 * another, and if the followee already follows a third user it points the follower straight at
 * that third user and tells the subclass. The query methods read the follower map directly and
 * change nothing.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the retarget callback; the lifetime given here bounds the
 * mirroring of users into connectable users.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {

  companion object {
    fun getInstance(project: Project): FollowMeManager = project.service()

    // steer only the obfuscator's branches of following; nothing sets them
    private var unflagged: Boolean = false

    private var flag: Boolean = false

    @JvmStatic
    fun isUnflagged(): Boolean = unflagged

    @JvmStatic
    fun getFlag(): Boolean = flag

    /**
     * Both arrays have 33 slots indexed by the low 16 bits computed in decryptString; the decoded
     * array fills lazily, one slot per first use.
     */
    private val encryptedStrings = arrayOfNulls<String>(33)
    private val decryptedStrings = arrayOfNulls<String>(33)

    // Unpacks the string table: chunks prefixed by their length, each unmasked with its table's key
    init {
      val chunkMasks = intArrayOf(9, 81, 22, 27, 19, 88, 73)
      var count = 0
      var packed = ""
      var chunkLength = 8
      var key = 16
      var position = -1
      var lastTable = false
      while (true) {
        if (packed.isEmpty()) break
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (key xor chunkMasks[index % 7])).toChar()
          index++
        } while (index < chars.size)
        encryptedStrings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packed.length) {
          chunkLength = packed[position].code
        } else if (lastTable) {
          break
        } else {
          packed = ""
          chunkLength = 13
          key = 56
          position = -1
          lastTable = true
        }
      }
    }

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    private val STRING_SEEDS = intArrayOf(
      215, 45, 136, 37, 236, 195, 141, 142, 197, 183,
      204, 70, 140, 232, 91, 21, 165, 155, 79, 105,
      0, 188, 138, 24, 143, 22, 96, 249, 54, 159,
      255, 8, 31, 108, 129, 19, 112, 198, 7, 246,
      152, 210, 82, 83, 139, 66, 134, 240, 62, 109,
      117, 216, 161, 244, 201, 41, 52, 68, 122, 177,
      239, 17, 150, 120, 230, 98, 53, 88, 115, 46,
      137, 125, 39, 206, 196, 111, 121, 247, 225, 104,
      81, 119, 29, 187, 27, 6, 254, 168, 47, 221,
      202, 231, 76, 192, 95, 106, 178, 43, 179, 59,
      153, 223, 110, 93, 13, 228, 58, 207, 171, 124,
      160, 233, 154, 182, 162, 213, 166, 64, 144, 146,
      65, 145, 175, 114, 20, 167, 205, 250, 10, 229,
      44, 173, 128, 251, 14, 241, 100, 211, 133, 235,
      174, 51, 71, 214, 199, 164, 190, 75, 186, 147,
      92, 180, 42, 163, 127, 28, 220, 243, 126, 116,
      16, 148, 107, 12, 113, 131, 118, 55, 149, 38,
      97, 72, 26, 87, 74, 50, 32, 34, 245, 169,
      61, 189, 218, 84, 181, 217, 226, 253, 185, 9,
      35, 63, 11, 176, 224, 85, 23, 191, 209, 252,
      203, 130, 57, 237, 170, 36, 69, 73, 78, 77,
      193, 33, 242, 158, 86, 157, 1, 172, 103, 60,
      49, 101, 238, 2, 208, 227, 212, 67, 5, 80,
      234, 89, 40, 56, 25, 156, 48, 90, 102, 135,
      94, 30, 151, 123, 3, 222, 18, 132, 4, 219,
      200, 194, 248, 15, 184, 99
    )

    // Decodes an entry of the string table once and caches it
    private fun decryptString(selector: Int, mask: Int, key: Int): String {
      // Any selector and key pair must land below 33, or the array access throws.
      val slot = (selector xor key xor 0xfffffc55.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = (encryptedStrings[slot] ?: return "").toCharArray()
        // The first encoded character picks the seed, so each entry yields its own starting keys
        // from the same mask and key.
        val seed = STRING_SEEDS[chars[0].code and 0xff]
        val mixed = mask xor key
        // The low byte of mask xor key drives even positions and the second byte drives odd ones;
        // subtracting the seed and adding 256 when negative keeps each key within 0..255.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) oddKey += 256
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the character just decoded, so each
            // later even character depends on every earlier one; the odd branch does the same with
            // its own key.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interning and caching mean each slot is decoded only once; later calls return the cached
        // string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  private var nextId = 0

  /**
   * Keyed by session ClientId; registerUser refuses duplicates with an assert.
   */
  private val myUsers: ViewableMap<ClientId, RdUserModel> = ViewableMap()
  private val myUserProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  /**
   * Maps each follower to the user it follows, so a user follows at most one other at a time.
   */
  private val myFollowers: ViewableMap<ClientId, ClientId> = ViewableMap()

  private val myConnectableUsers: ViewableMap<ClientId, ConnectableUser> = ViewableMap()
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  init {
    // Every user added to myUsers gets a connectable entry whose connected flag starts as true,
    // and the entry is removed when the user is.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Builds a fresh snapshot on each read, so later connection changes do not show in a map already
   * returned.
   */
  val connectedUsers: Map<ClientId, ConnectableUser>
    get() = myConnectableUsers.toMap().filter { it.value.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers

  /**
   * A list rather than a set, so remove(bucket) on termination frees one occurrence even if two
   * users share a bucket.
   */
  private val occupiedColorBuckets: MutableList<Int> = ArrayList()

  protected abstract fun assertIsDispatchThread()

  /**
   * Called after a new follower has been pointed past its chosen followee at that followee's own
   * target; whom is the model of the user first chosen.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whom: RdUserModel)


  /**
   * The host is registered like any client, under the local ClientId and the configured host name.
   */
  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  // Registers the user with a colour bucket and mirrors its connection state until the lifetime terminates
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()

    assert(!users.containsKey(clientId)) {
      decryptString(-509600160 - -5010, -509600160 - 4255, 114079135944099L.toInt()) + clientId
    }

    // The bucket is chosen while avoiding buckets already in use, then reserved so the next user
    // sees it as taken.
    val bucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(bucket)

    val rdId: RdUserId = RdUserId(clientId.value)
    val userProps = RdUserProperties()
    // Subscribed before the user is added to myUsers, so the connectable entry created by that
    // insert is caught and its connected flag flows into these properties for as long as that
    // entry exists.
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value == rdId.clientIdValue) {
        event.value.connected.flowInto(connectableUserLifetime, userProps.connected)
      }
    }
    myUserProperties[rdId] = userProps

    val user = RdUserModel(rdId, userName, bucket)
    myUsers[clientId] = user

    if (LOG.isDebugEnabled)
      LOG.debug(decryptString(-509600160 - -5011, 509600160 + 4203, 114079135944099L.toInt()) + userName +
                decryptString(-509600160 - -5008, 509600160 - 24815, 114079135944099L.toInt()) + clientId.value, null)

    // Cleanup runs in the dispatch thread context and undoes every step above, including follow
    // links in both directions.
    lifetime.onTermination {
      assertIsDispatchThread() //assert ui-context

      assert(users.containsKey(clientId)) {
        decryptString(-682088280 - -18169, 682088280 - 20534, 111386363925481L.toInt()) + clientId.value
      }

      if (LOG.isDebugEnabled)
        LOG.debug(decryptString(-682088280 - -18170, -682088280 - -14056, 111386363925481L.toInt()) + userName +
                  decryptString(-682088280 - -18171, -682088280 - -12565, 111386363925481L.toInt()) + clientId.value, null)

      occupiedColorBuckets.remove(bucket)

      myUsers.remove(clientId)
      myUserProperties.remove(rdId)
      myFollowers.remove(clientId)

      // Iterates over a copy because removing entries while iterating the live map is not allowed;
      // this drops everyone who was following the departing user.
      for ((who, whom) in followers.toList()) {
        if (whom == clientId) myFollowers.remove(who)
      }
    }
  }

  /**
   * Throws rather than returning null, so callers such as registerFollower fail at once on an
   * unknown id.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId]
           ?: throw IllegalStateException(decryptString(-741069780 - 63965, -741069780 - 50726, 1929181449746L.toInt()) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
           ?: throw IllegalStateException(decryptString(-212988750 - -12167, -212988750 - -18425, 236436176998L.toInt()) + clientId)
  }

  /**
   * Example: B follows C and A asks to follow B; A is first mapped to B, then remapped to C, and
   * the callback receives C, A and B's model. If B instead follows A, A keeps following B, which
   * gives a mutual full sync. Only one hop is resolved.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { decryptString(869125170 + 36129, -869125170 - 26866, 97683867018507L.toInt()) + who }

    val user = getUser(who)
    val followModel = getUser(whom)
    LOG.info(decryptString(869125170 + 36126, 869125170 + 24787, 97683867018507L.toInt()) + user.name +
             decryptString(869125170 + 36127, -869125170 - 14345, 97683867018507L.toInt()) + who +
             decryptString(869125170 + 36124, -869125170 - 22594, 97683867018507L.toInt()) + followModel.name +
             decryptString(869125170 + 36125, 869125170 + 37057, 97683867018507L.toInt()) + whom)

    // get real followee id if whom follows someone else
    val transitiveFollowId = followers[whom]


    // Setting this before the transitive check means watchers may see A mapped to B briefly before
    // the remap to C.
    myFollowers[who] = whom

    if (transitiveFollowId != null && transitiveFollowId != who) {
      myFollowers[who] = transitiveFollowId
      onFollowingRetargeted(transitiveFollowId, who, followModel)
    }
  }

  /**
   * Fails through getUser if the user is unknown; removing a user who follows no one changes
   * nothing.
   */
  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()
    val user = getUser(who)
    LOG.info(decryptString(-451798290 + 54399, -451798290 + 53574, 28811092366123L.toInt()) + user.name +
             decryptString(-451798290 + 54396, 451798290 - 26711, 28811092366123L.toInt()) + who +
             decryptString(-451798290 + 54397, -451798290 + 43488, 28811092366123L.toInt()))

    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean = isFollowing(ClientId.localId, whom)

  fun isClientFollowingHost(who: ClientId): Boolean = isFollowing(who, ClientId.localId)

  /**
   * Checks only the direct link, so a user who follows no one is never reported as following
   * anyone.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean = followers[who] == whom

  /**
   * True only when each of the two users directly follows the other.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    val isFollow1 = isFollowing(user1, user2)
    return isFollow1 && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * A linear scan of the follower map, returning every user whose target is whom, in map order.
   */
  fun getFollowers(whom: ClientId): List<ClientId> = followers.entries.filter { it.value == whom }.map { it.key }.toList()

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> = getFollowers(whom).filter { it != ClientId.localId }.toList()
}
