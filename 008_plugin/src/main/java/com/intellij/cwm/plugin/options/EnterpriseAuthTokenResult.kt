package com.intellij.cwm.plugin.options

/** What the enterprise server answered when asked for an authentication token. */
interface EnterpriseAuthTokenResult
