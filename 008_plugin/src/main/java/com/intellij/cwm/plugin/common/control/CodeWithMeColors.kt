package com.intellij.cwm.plugin.common.control

object CodeWithMeColors {
  /** How many colours the users of a session are told apart by. */
  private const val BUCKET_COUNT = 8

  /**
   * The colour bucket for a new user: the one that its name falls in when no user holds it, else the
   * next one after it that no user holds, and when every bucket is held, the first of those that the
   * fewest users hold. [occupied] has one element for each user that holds a bucket.
   */
  fun calculateColorBucketForUser(name: String, occupied: List<Int>): Int {
    val start = Math.floorMod(name.hashCode(), BUCKET_COUNT)
    return (0 until BUCKET_COUNT).map { (start + it) % BUCKET_COUNT }.minBy { bucket -> occupied.count { it == bucket } }
  }
}
