// Stand-in for the host platform: an extension point whose extensions belong to a project (project-independent here).
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(private val name: String) {
  fun getExtensions(project: Project): List<T> = ExtensionPointName<T>(name).extensionList
}
