package com.jetbrains.thinclient.editors

/** The class that this package's logger is named by; it has no members of its own, as no file calls any. */
internal class ThinClientTextControlHost
