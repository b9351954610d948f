package com.jetbrains.thinclient.editors

/** The class that a logger of this package is named by; it has no members of its own, as no file calls any. */
internal class ThinClientTextControlHost
