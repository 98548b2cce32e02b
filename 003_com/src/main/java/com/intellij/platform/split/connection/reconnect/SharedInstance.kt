/*
 * Declares a singleton object with no members, so only its identity matters.
 */
package com.intellij.platform.split.connection.reconnect

object SharedInstance
