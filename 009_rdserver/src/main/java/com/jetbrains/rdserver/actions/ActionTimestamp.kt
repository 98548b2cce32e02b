/*
 * Immutable value pairing an action id with a Long timestamp; equality compares both fields.
 */
package com.jetbrains.rdserver.actions

data class ActionTimestamp(val actionId: String, val timestamp: Long)
