package com.jetbrains.thinclient.link

/** The kind of link that the client's connection flow started from (its scheme), for the statistics. */
var remDevLinkFlowType: String = ""
