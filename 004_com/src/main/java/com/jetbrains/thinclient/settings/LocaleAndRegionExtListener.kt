package com.jetbrains.thinclient.settings

/** Listens, on the frontend, to the protocol extension that carries the locale and region settings. */
internal class FrontendLocaleAndRegionExtListener
