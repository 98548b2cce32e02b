// Stand-in for the host platform: builds a popup choosing from a list, table or tree.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.ui.GenericListComponentUpdater;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.ui.JBSplitter;
import com.intellij.ui.popup.AbstractPopup;
import com.intellij.util.Consumer;
import com.intellij.util.Function;
import com.intellij.util.Processor;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Set;

public class PopupChooserBuilder<T> implements IPopupChooserBuilder<T> {
  private final JComponent chooserComponent;
  private Function<? super T, String> itemsNamer;
  private int visibleRowCount = 15;
  private boolean autoselectOnMouseMove = true;
  private boolean autoPackHeightOnFiltering = true;

  public PopupChooserBuilder(JTable table) { chooserComponent = table; }

  public PopupChooserBuilder(JList<T> list) { chooserComponent = list; }

  public PopupChooserBuilder(JTree tree) { chooserComponent = tree; }

  /**
   * From here on, most setters return this and drop their argument, so title, keys, sizes, focus
   * and cancel rules have no effect, unlike in the platform builder.
   */
  public PopupChooserBuilder<T> setTitle(String title) { return this; }

  /**
   * The chosen-item callbacks are dropped too, so picking an item runs nothing, while the platform
   * calls them with the selection.
   */
  public IPopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback) { return this; }

  public IPopupChooserBuilder<T> setItemsChosenCallback(Consumer<? super Set<T>> callback) { return this; }

  public PopupChooserBuilder<T> setItemChosenCallback(Runnable runnable) { return this; }

  public PopupChooserBuilder<T> setSouthComponent(JComponent cmp) { return this; }

  public PopupChooserBuilder<T> setCouldPin(Processor<? super JBPopup> callback) { return this; }

  public PopupChooserBuilder<T> setRequestFocus(boolean requestFocus) { return this; }

  public PopupChooserBuilder<T> setResizable(boolean forceResizable) { return this; }

  public PopupChooserBuilder<T> setMovable(boolean forceMovable) { return this; }

  public PopupChooserBuilder<T> setDimensionServiceKey(String key) { return this; }

  public PopupChooserBuilder<T> setUseDimensionServiceForXYLocation(boolean use) { return this; }

  public PopupChooserBuilder<T> setCommandButton(ActiveComponent commandButton) { return this; }

  public PopupChooserBuilder<T> setModalContext(boolean modalContext) { return this; }

  public PopupChooserBuilder<T> setMinSize(Dimension dimension) { return this; }

  public PopupChooserBuilder<T> registerKeyboardAction(KeyStroke keyStroke, ActionListener actionListener) { return this; }

  public PopupChooserBuilder<T> setCancelKeyEnabled(boolean enabled) { return this; }

  public PopupChooserBuilder<T> setCancelCallback(Computable<Boolean> callback) { return this; }

  public PopupChooserBuilder<T> setCancelOnClickOutside(boolean cancelOnClickOutside) { return this; }

  public PopupChooserBuilder<T> setSettingButton(Component button) { return this; }

  public PopupChooserBuilder<T> addListener(JBPopupListener listener) { return this; }

  /**
   * The namer is only stored for getItemsNamer, and createPopup adds no filtering, unlike the
   * platform, which filters items by these names.
   */
  @SuppressWarnings("unchecked")
  public PopupChooserBuilder<T> setFilteringEnabled(Function<Object, String> namer) {
    itemsNamer = (Function<? super T, String>)(Function<?, String>)namer;
    return this;
  }

  public PopupChooserBuilder<T> setNamerForFiltering(Function<? super T, String> namer) {
    itemsNamer = namer;
    return this;
  }

  public PopupChooserBuilder<T> setFilterAlwaysVisible(boolean state) { return this; }

  public PopupChooserBuilder<T> setAutoSelectIfEmpty(boolean autoSelect) { return this; }

  public IPopupChooserBuilder<T> setSelectionMode(int selection) { return this; }

  public IPopupChooserBuilder<T> setSelectedValue(T preselection, boolean shouldScroll) { return this; }

  public IPopupChooserBuilder<T> setItemSelectedCallback(Consumer<? super T> c) { return this; }

  public IPopupChooserBuilder<T> setFont(Font f) { return this; }

  public IPopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer) { return this; }

  /**
   * The popup wraps only the chooser component: no title, filter field, south or east component,
   * ad text or listener is added, although the platform builder adds these from the setters above.
   */
  public JBPopup createPopup() {
    JPanel contentPane = new JPanel(new BorderLayout());
    addCenterComponentToContentPane(contentPane, chooserComponent);
    return new AbstractPopup(contentPane);
  }

  public GenericListComponentUpdater<T> getBackgroundUpdater() { return null; }

  public IPopupChooserBuilder<T> withHintUpdateSupply() { return this; }

  public PopupChooserBuilder<T> addAdditionalChooseKeystroke(KeyStroke keyStroke) { return this; }

  public PopupChooserBuilder<T> setContentSplitter(JBSplitter splitter) { return this; }

  public PopupChooserBuilder<T> setAdText(String ad) { return this; }

  public PopupChooserBuilder<T> setAdText(String ad, int alignment) { return this; }

  public IPopupChooserBuilder<T> setAccessibleName(String title) { return this; }

  public int getVisibleRowCount() { return visibleRowCount; }

  public IPopupChooserBuilder<T> setVisibleRowCount(int visibleRowCount) {
    this.visibleRowCount = visibleRowCount;
    return this;
  }

  public PopupChooserBuilder<T> setCloseOnEnter(boolean closeOnEnter) { return this; }

  public PopupChooserBuilder<T> setFocusOwners(Component[] focusOwners) { return this; }

  public Function<? super T, String> getItemsNamer() { return itemsNamer; }

  public JComponent getChooserComponent() { return chooserComponent; }

  public PopupChooserBuilder<T> setEastComponent(JComponent cmp) { return this; }

  public PopupChooserBuilder<T> setAlpha(float alpha) { return this; }

  public PopupChooserBuilder<T> setMayBeParent(boolean mayBeParent) { return this; }

  public JComponent getPreferableFocusComponent() { return chooserComponent; }

  public void addCenterComponentToContentPane(JPanel contentPane, JComponent component) { contentPane.add(component, BorderLayout.CENTER); }

  public PopupChooserBuilder<T> setAutoselectOnMouseMove(boolean doAutoSelect) {
    autoselectOnMouseMove = doAutoSelect;
    return this;
  }

  public boolean isAutoselectOnMouseMove() { return autoselectOnMouseMove; }

  public PopupChooserBuilder<T> setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) { return this; }

  public IPopupChooserBuilder<T> setCancelOnOtherWindowOpen(boolean cancelOnWindow) { return this; }

  public IPopupChooserBuilder<T> setAutoPackHeightOnFiltering(boolean autoPackHeightOnFiltering) {
    this.autoPackHeightOnFiltering = autoPackHeightOnFiltering;
    return this;
  }

  public boolean isAutoPackHeightOnFiltering() { return autoPackHeightOnFiltering; }
}
