package com.jetbrains.codeWithMe.model

/** A drag and drop of a project view's nodes that the client asks the backend to run. */
abstract class AbstractRdProjectViewDndAction

/** The nodes [ids], dropped outside the client's window: to be copied to the client's file system. */
class RdProjectViewToClientFsDndAction(val ids: List<Int>) : AbstractRdProjectViewDndAction()

/** What the backend answers to a drag and drop. */
abstract class AbstractRdProjectViewDndResult
