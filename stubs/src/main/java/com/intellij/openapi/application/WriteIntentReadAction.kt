// Stand-in for the host platform: runs an action under the write-intent lock (taken by the event dispatch thread here).
@file:JvmName("WriteIntentReadActionKt")
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
