package com.intellij.platform.split.connection.d

/** What a client connector's connection gives back; no file reads a member of it. */
class J
