package com.jetbrains.rd.platform.codeWithMe.permissions

import com.jetbrains.rd.actions.AccessLevelMarker

// The levels of each kind of access that the host grants a client, from least to most: none, seeing, and using it fully.

enum class ToolWindowAccessLevel : AccessLevelMarker { NONE, READ, FULL }

enum class TerminalAccessLevel : AccessLevelMarker { NONE, READ, FULL }

enum class FileAccessLevel : AccessLevelMarker { NONE, READ, FULL }

enum class RunAccessLevel : AccessLevelMarker { NONE, READ, FULL }
