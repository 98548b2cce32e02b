/*
 * Finds the first application session of the controller kind, or null when there is none, both as
 * an Application extension and as a Java-callable function.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager

val Application.controllerSessionOrNull: ClientAppSession?
  get() = ClientSessionsManager.getAppSessions(ClientKind.CONTROLLER).firstOrNull()

@JvmName("controllerSessionOf")
fun getControllerSessionOrNull(application: Application): ClientAppSession? = application.controllerSessionOrNull
