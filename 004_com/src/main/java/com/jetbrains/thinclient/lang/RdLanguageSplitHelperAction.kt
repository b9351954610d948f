package com.jetbrains.thinclient.lang

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(RdLanguageSplitHelperAction::class.java)
