// Stand-in for the host platform: the start-up splash screen (none is shown here).
package com.intellij.platform.ide.bootstrap

fun hideSplash() {
}
