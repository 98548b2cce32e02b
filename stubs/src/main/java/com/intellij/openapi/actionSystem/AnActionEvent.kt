// Stand-in for the host platform: the event an action is run with.
package com.intellij.openapi.actionSystem

open class AnActionEvent
