package com.jetbrains.rdserver.actions

/** When a client last ran an action: the [actionId] and the client's [timestamp] of it. */
data class ActionTimestamp(val actionId: String, val timestamp: Long)
