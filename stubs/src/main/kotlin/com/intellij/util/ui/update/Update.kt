// Stand-in for the IDE platform's update: a task to run from a merging update queue, where an update that waits is replaced
// by a later one of equal identity.
package com.intellij.util.ui.update

abstract class Update(val updateIdentity: Any) : Runnable
