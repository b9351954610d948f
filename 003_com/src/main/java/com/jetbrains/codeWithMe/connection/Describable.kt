package com.jetbrains.codeWithMe.connection

/** An object that can be used to print human-readable info about it. */
interface Describable {
    /**
     * Returns human-readable text for display, not a serialized form.
     */
    fun describe(): String
}
