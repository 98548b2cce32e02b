// Stand-in for the host platform: a set of keyboard shortcuts.
package com.intellij.openapi.actionSystem

import javax.swing.KeyStroke

open class ShortcutSet(vararg val keyStrokes: KeyStroke)
