/*
 * Process-wide volatile slot for the frontend app session; the getter returns null until the slot
 * is set.
 */
package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession

@Volatile
var frontendAppSession: ClientAppSession? = null

fun getFrontendAppSessionOrNull(): ClientAppSession? = frontendAppSession
