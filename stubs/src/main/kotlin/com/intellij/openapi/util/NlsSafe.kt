// Stand-in for the IDE platform's marker of a string that needs no translation.
package com.intellij.openapi.util

@Retention(AnnotationRetention.SOURCE)
annotation class NlsSafe
