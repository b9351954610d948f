/*
 * Wraps an Int as a SessionMarker whose equality and hash code depend only on the wrapped number;
 * it supports destructuring and copying with a replaced number.
 */
package com.jetbrains.rdserver.session

class IntValue(private val value: Int): SessionMarker {
    val number: Int
        get() = value

    operator fun component1(): Int = value

    /**
     * With no argument, this returns a new instance that is equal to this one but is not the same
     * object.
     */
    fun withValue(value: Int = this.value) = IntValue(value)

    override fun toString() = "$text$value"
    override fun hashCode() = value.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntValue) return false
        return value == other.value
    }

    private companion object {
        private const val text = ""
    }
}
