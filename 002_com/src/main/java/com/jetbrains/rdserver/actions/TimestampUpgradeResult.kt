/*
 * Represents the result of upgrading an action timestamp as one of three subclasses; the companion
 * keeps a single settable key shared by all callers.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

sealed class TimestampUpgradeResult {
  companion object {
    private var timestampKey: String? = null

    init {
      if (timestampKey == null) {
        timestampKey = ""
      }
    }

    @JvmStatic
    fun setTimestampKey(key: String?) {
      timestampKey = key
    }

    @JvmStatic
    fun getTimestampKey(): String? {
      return timestampKey
    }
  }

  class Success<T : ActionTimestampModel>(val timestamp: ActionTimestamp<T>) : TimestampUpgradeResult()

  class Failure(val message: String) : TimestampUpgradeResult()

  /**
   * Carries the same data as Failure, so callers can tell the two apart only by type.
   */
  class RetryRequest(val message: String) : TimestampUpgradeResult()
}
