package com.jetbrains.rd.ide.model

/** What a client sends along with an action to tell the state it saw when it asked for the action. */
abstract class ActionTimestampModel

/** The state of the project that an action was asked for in. */
class ProjectTimestampModel(val projectId: RdProjectId) : ActionTimestampModel()

/** The timestamps that came with one action request. */
class ActionTimestampSetModel(val timestamps: List<ActionTimestampModel>)

/** The status bar that an action was asked for in, by the file editor it shows (none when null). */
class StatusBarTimestampModel(val fileEditorId: RdFileEditorId?) : ActionTimestampModel()
