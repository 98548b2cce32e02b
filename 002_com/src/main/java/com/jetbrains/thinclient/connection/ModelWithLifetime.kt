/*
 * Extension property that returns a project's protocol, read anew from its frontend session on
 * every access.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.client.frontendProjectSession

val Project.modelWithLifetime: IProtocol
  get() = frontendProjectSession.protocol
