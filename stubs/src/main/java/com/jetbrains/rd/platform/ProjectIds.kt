// Stand-in for the host platform: finds the open project a protocol project id names (here: by the project's name).
@file:JvmName("ProjectIdsKt")
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.name == value }

/** The project's id in the protocol (by project name, as [toProject] resolves it). */
val Project.rdProjectId: RdProjectId get() = RdProjectId(name)
