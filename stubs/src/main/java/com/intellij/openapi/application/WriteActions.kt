// Stand-in for the host platform: write actions run from coroutines on the event dispatch thread.
@file:JvmName("WriteActionsKt")
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) { action() }
