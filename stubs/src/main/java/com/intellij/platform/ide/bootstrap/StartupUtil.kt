// Stand-in for the host platform: start-up state; completed with true/false once it is known whether this is the first start.
@file:JvmName("StartupUtil")
package com.intellij.platform.ide.bootstrap

import kotlinx.coroutines.CompletableDeferred

@JvmField
var isInitialStart: CompletableDeferred<Boolean>? = CompletableDeferred()
