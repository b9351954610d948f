// Stand-in for the IDE platform's remote behaviour of actions: where an action runs in split mode, an action's own id for the
// merging of actions, as the actions state them.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior
}

interface ActionWithMergeId {
  val mergeId: String
}
