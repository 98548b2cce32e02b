// Stand-in for the host platform: a place the "select in" action can select a file in.
package com.intellij.ide

interface SelectInTarget {
  fun getToolWindowId(): String?
}
