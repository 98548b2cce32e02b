// Stand-in for the host platform: finds the documentation targets at an editor offset.
package com.intellij.lang.documentation.ide

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiFile

interface IdeDocumentationTargetProvider {
  fun documentationTargets(editor: Editor, file: PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IdeDocumentationTargetProvider = project.getService(IdeDocumentationTargetProvider::class.java)
  }
}
