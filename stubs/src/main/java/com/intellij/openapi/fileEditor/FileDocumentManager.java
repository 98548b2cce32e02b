// Stand-in for the host platform: the manager that saves open documents to their files.
package com.intellij.openapi.fileEditor;

public abstract class FileDocumentManager {
  private static volatile FileDocumentManager ourInstance;

  public static FileDocumentManager getInstance() { return ourInstance; }

  public abstract void saveAllDocuments();
}
