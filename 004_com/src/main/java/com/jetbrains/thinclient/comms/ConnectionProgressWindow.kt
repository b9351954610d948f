package com.jetbrains.thinclient.comms

/** The window that shows a connection's progress; no file calls a member of it. */
interface ConnectionProgressWindow
