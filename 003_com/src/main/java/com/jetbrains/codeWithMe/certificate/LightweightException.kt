package com.jetbrains.codeWithMe.certificate

/** A failure to read a signed ticket: it carries only its message, without a stack trace. */
class LightweightException(message: String) : Exception(message, null, false, false)
