// Stand-in for the host platform: a pane of the project view with its tree and selection.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) { myProject = project; }

  public JTree getTree() { return myTree; }

  public abstract String getId();
  public abstract int getWeight();
  public abstract String getTitle();
  public abstract Icon getIcon();
  public abstract JComponent createComponent();
  public abstract SelectInTarget createSelectInTarget();
  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);
  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  /**
   * Does nothing in this stub, unlike the platform's pane, which sets up drag and drop on its
   * tree.
   */
  protected void enableDnD() { }

  /**
   * Puts no data into the sink here, while the platform's pane gives its selection through it.
   */
  public void uiDataSnapshot(DataSink sink) { }

  @Override
  public void dispose() { myTree = null; }

  public Object[] getSelectedUserObjects() {
    List<Object> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        Object node = path.getLastPathComponent();
        result.add(node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)node).getUserObject() : node);
      }
    }
    return result.toArray();
  }

  public <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (Object object : getSelectedUserObjects()) {
      if (type.isInstance(object)) result.add(type.cast(object));
    }
    return result;
  }

  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
