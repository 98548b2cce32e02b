// Stand-in for the host platform: listener told when the default project is created.
package com.intellij.openapi.project.impl

import com.intellij.openapi.project.Project

interface DefaultProjectListener {
  fun defaultProjectImplCreated(defaultProject: Project)
}
