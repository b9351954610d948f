// Stand-in for the IDE platform's splash screen; the stand-in shows none, so there is none to hide.
package com.intellij.platform.ide.bootstrap

import java.awt.Window

/** Hides the splash screen before [window] shows. */
fun hideSplashBeforeShow(window: Window?) {}

/** Hides the splash screen. */
fun hideSplash() {}
