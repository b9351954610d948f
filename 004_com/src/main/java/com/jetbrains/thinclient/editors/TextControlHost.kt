package com.jetbrains.thinclient.editors

/** The thin client's host of text controls: the editors that it binds to their text controls on the backend. */
internal class ThinClientTextControlHost
