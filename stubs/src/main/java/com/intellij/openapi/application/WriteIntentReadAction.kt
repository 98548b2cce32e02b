// Stand-in for the host platform: runs an action under the write-intent lock.
@file:JvmName("WriteIntentReadActionKt")
package com.intellij.openapi.application

fun <T> writeIntentReadAction(action: () -> T): T = action()
