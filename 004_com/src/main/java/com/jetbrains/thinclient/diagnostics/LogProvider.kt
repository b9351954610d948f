package com.jetbrains.thinclient.diagnostics

/** Provides the thin client's logs to the diagnostics that collect them. */
internal class ThinClientLogProvider
