// Stand-in for the host platform: the platform's popup (no window is opened).
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AbstractPopup implements JBPopup {
  private final JComponent content;
  private final List<JBPopupListener> listeners = new CopyOnWriteArrayList<>();
  private final CaptionPanel caption = new CaptionPanel();
  private Runnable finalRunnable;
  private Dimension size;
  private Project project;
  private boolean visible;
  private boolean disposed;
  private boolean ok;

  public AbstractPopup() { this(new JPanel()); }

  public AbstractPopup(JComponent content) { this.content = content; }

  public void addListener(JBPopupListener listener) { listeners.add(listener); }

  public void removeListener(JBPopupListener listener) { listeners.remove(listener); }

  /**
   * The text is dropped here, while the platform shows it at the bottom of the popup.
   */
  public void setAdText(String s, int alignment) { }

  public CaptionPanel getTitle() { return caption; }

  /**
   * The title is dropped, so getTitle keeps giving an empty caption panel, while the platform
   * shows it.
   */
  public void setCaption(String title) { }

  public boolean isModalContext() { return false; }

  public void setFinalRunnable(Runnable finalRunnable) { this.finalRunnable = finalRunnable; }

  public void setRequestFocus(boolean requestFocus) { }

  public void setMinimumSize(Dimension size) { }

  public void setSpeedSearchAlwaysShown() { }

  public void setSpeedSearchEmptyText(String text) { }

  public boolean isVisible() { return visible; }

  public boolean isPersistent() { return false; }

  public void showInCenterOf(Component aComponent) { showUnderneathOf(aComponent); }

  public void showUnderneathOf(Component aComponent) { showUnderneathOf(aComponent, true); }

  public void showUnderneathOf(Component aComponent, boolean useAlignment) { show(new RelativePoint(aComponent, new Point(0, aComponent.getHeight()))); }

  public void show(RelativePoint point) {
    if (disposed || visible) return;
    beforeShow();
    for (JBPopupListener listener : listeners) listener.beforeShown(new LightweightWindowEvent(this));
    visible = true;
  }

  public void showInBestPositionFor(DataContext dataContext) { show(new RelativePoint(content, getBestPositionFor(dataContext))); }

  public void showInBestPositionFor(Editor editor) { show(new RelativePoint(content, new Point())); }

  public void showInScreenCoordinates(Component owner, Point point) { show(new RelativePoint(owner, point)); }

  public void showInFocusCenter() { show(new RelativePoint(content, new Point())); }

  public void showImpl(PopupShowOptionsBuilder showOptions) { show(new RelativePoint(content, new Point())); }

  public void showCenteredInCurrentWindow(Project project) {
    this.project = project;
    show(new RelativePoint(content, new Point()));
  }

  public boolean canShow() { return !disposed && !visible; }

  public JComponent getContent() { return content; }

  public JComponent getComponent() { return content; }

  public Project getProject() { return project; }

  public void setSize(Dimension size) { this.size = size; }

  public Dimension getSize() { return size; }

  public void setOk(boolean ok) { this.ok = ok; }

  public void cancel() { cancel(null); }

  public void cancel(InputEvent e) {
    if (!visible) return;
    visible = false;
    for (JBPopupListener listener : listeners) listener.onClosed(new LightweightWindowEvent(this, ok));
    Runnable runnable = finalRunnable;
    finalRunnable = null;
    if (runnable != null) runnable.run();
  }

  /**
   * Does nothing here, while the platform resizes the popup to its content.
   */
  public void pack(boolean width, boolean height) { }

  @Override
  public void dispose() {
    if (disposed) return;
    cancel(null);
    disposed = true;
  }

  public boolean isDisposed() { return disposed; }

  /**
   * Always the origin here, while the platform derives a position from the editor or component in
   * the data context.
   */
  public Point getBestPositionFor(DataContext dataContext) { return new Point(); }

  /**
   * Always false here, while the platform reports whether the popup holds focus.
   */
  public boolean isFocused() { return false; }

  public void moveToFitScreen() { }

  public boolean isNativePopup() { return false; }

  protected void beforeShow() { }

  protected static Window getCurrentWindow(Project project) { return WindowManager.getInstance().getMostRecentFocusedWindow(); }
}
