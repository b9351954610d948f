// Stand-in for the IDE platform's three-valued answer: yes, no, or no opinion.
package com.intellij.util

enum class ThreeState { YES, NO, UNSURE }
