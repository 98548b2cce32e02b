// Stand-in for the host platform: project of a protocol project id (by name)
@file:JvmName("ProjectIdsKt")
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.name == value }

val Project.rdProjectId: RdProjectId get() = RdProjectId(name)
