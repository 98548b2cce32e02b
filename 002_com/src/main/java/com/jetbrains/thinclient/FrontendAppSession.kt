package com.jetbrains.thinclient

import com.intellij.openapi.client.ClientAppSession

/** The application session of the frontend while it is connected to a backend. */
@Volatile
var frontendAppSession: ClientAppSession? = null

fun getFrontendAppSessionOrNull(): ClientAppSession? = frontendAppSession
