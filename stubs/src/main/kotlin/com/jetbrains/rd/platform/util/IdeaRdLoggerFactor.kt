// Stand-in for the IDE platform's factory of the rd framework's loggers, which writes them to the IDE's log.
package com.jetbrains.rd.platform.util

import com.jetbrains.rd.util.ILoggerFactory

object IdeaRdLoggerFactor : ILoggerFactory
