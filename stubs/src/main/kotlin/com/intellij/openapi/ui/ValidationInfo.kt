// Stand-in for the IDE platform's validation result: the message that tells what an input lacks.
package com.intellij.openapi.ui

class ValidationInfo(val message: String)
