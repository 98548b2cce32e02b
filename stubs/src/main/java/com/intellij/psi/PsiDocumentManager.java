// Stand-in for the host platform: maps documents to their parsed files (a project service).
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

public abstract class PsiDocumentManager {
  public abstract PsiFile getPsiFile(Document document);

  public static PsiDocumentManager getInstance(Project project) {
    return project.getService(PsiDocumentManager.class);
  }
}
