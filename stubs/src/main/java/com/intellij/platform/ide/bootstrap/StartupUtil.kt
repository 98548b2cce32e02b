// Stand-in for the host platform: start-up state (whether this is the first start).
@file:JvmName("StartupUtil")
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

@JvmField
var isInitialStart: CompletableDeferred<Boolean>? = CompletableDeferred()
