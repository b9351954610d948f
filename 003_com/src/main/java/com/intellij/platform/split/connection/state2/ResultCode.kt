package com.intellij.platform.split.connection.state2

/**
 * Result codes; each subtype carries a fixed numeric [code].
 */
sealed class ResultCode(val code: Int) {
    companion object
}
