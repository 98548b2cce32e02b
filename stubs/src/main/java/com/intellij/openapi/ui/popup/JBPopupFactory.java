// Stand-in for the host platform: the popup factory (places popups; no screen here).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JList;
import javax.swing.JPanel;
import java.awt.Component;
import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    Application application = ApplicationManager.getApplication();
    JBPopupFactory service = application == null ? null : application.getService(JBPopupFactory.class);
    return service != null ? service : INSTANCE;
  }

  public <T> IPopupChooserBuilder<T> createPopupChooserBuilder(JList<T> list) { return new PopupChooserBuilder<>(list); }

  /**
   * This gives (0,0) of the context component, or of a fresh panel that is never shown; the
   * platform looks for the caret or selection.
   */
  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    Component component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT);
    return new RelativePoint(component != null ? component : new JPanel(), new Point(0, 0));
  }
}
