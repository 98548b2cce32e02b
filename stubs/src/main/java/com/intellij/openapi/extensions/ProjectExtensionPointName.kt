// Stand-in for the host platform: a project extension point.
package com.intellij.openapi.extensions

import com.intellij.openapi.project.Project

class ProjectExtensionPointName<T : Any>(private val name: String) {
  fun getExtensions(project: Project): List<T> = ExtensionPointName<T>(name).extensionList
}
