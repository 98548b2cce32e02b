// Stand-in for the host platform: the kind of UI an action is run from.
package com.intellij.openapi.actionSystem

interface ActionUiKind {
  companion object {
    @JvmField val TOOLBAR: ActionUiKind = object : ActionUiKind {}
    @JvmField val NONE: ActionUiKind = object : ActionUiKind {}
  }
}
