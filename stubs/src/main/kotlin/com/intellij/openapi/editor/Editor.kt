// Stand-in for the IDE platform's text editor; the callers here only hand it on and keep user data on it.
package com.intellij.openapi.editor

import com.intellij.openapi.util.UserDataHolder

interface Editor : UserDataHolder
