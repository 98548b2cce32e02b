// Stand-in for the host platform: creates the content of a tool window.
package com.intellij.openapi.wm

interface ToolWindowFactory
