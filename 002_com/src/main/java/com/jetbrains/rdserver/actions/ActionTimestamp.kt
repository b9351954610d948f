package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionTimestampModel

/** Names one kind of timestamp by the data key whose value it stands for. */
class ActionTimestampKey<TS : ActionTimestamp<M>, M : ActionTimestampModel>(val name: String)

/**
 * The state that an action was asked for in, as [model] passes it between client and host;
 * [getData] gives the host's value for that state (the data of [key]'s name), or null once it is gone.
 */
abstract class ActionTimestamp<M : ActionTimestampModel>(val key: ActionTimestampKey<*, M>, val model: M) {
  abstract fun getData(): Any?

  companion object {
    // steers only the obfuscator's branches of its callers; nothing sets it
    private var current: Array<ActionTimestamp<*>?>? = null

    @JvmStatic
    fun current(): Array<ActionTimestamp<*>?>? = current
  }
}

/** The timestamps of one action request, or of the host's state to compare it with. */
class ActionTimestampSet(val timestamps: List<ActionTimestamp<*>>)
