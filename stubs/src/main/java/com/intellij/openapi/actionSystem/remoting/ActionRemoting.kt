// Stand-in for the host platform: where an action runs in remote development.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly }

interface ActionRemoteBehaviorSpecification {
  val behavior: ActionRemoteBehavior?
}

interface ActionWithMergeId {
  val mergeId: String
}
