// Stand-in for the host platform: a console with an input editor below its history editor.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;

public class LanguageConsoleImpl extends ConsoleViewImpl {
  private final Editor consoleEditor;

  public LanguageConsoleImpl(Editor historyEditor, Editor consoleEditor) {
    super(historyEditor);
    this.consoleEditor = consoleEditor;
  }

  public Editor getConsoleEditor() { return consoleEditor; }
}
