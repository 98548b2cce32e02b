package com.intellij.ide.about;

import com.intellij.account.event.ExceptionEvent;
import com.intellij.icons.AllIcons;
import com.intellij.ide.licensing.ActionContext;
import com.intellij.ide.licensing.Node2;
import com.intellij.ide.licensing.SessionContext;
import com.intellij.ide.licensing.Asset;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import app.reflect.MemberLookup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final ServiceContext model;
  private boolean ready;
  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    String[] decoded = new String[18];
    int count = 0;
    String encoded = "";
    int encodedLength = "".length();
    char chunkLength = '\u0004';
    int position = -1;
    int seed = 85;
    boolean lastPart = false;
    // Every chunk is followed by the length of the next one; the second part uses another seed.
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 39;
            break;
          case 1:
            mask = 22;
            break;
          case 2:
            mask = 28;
            break;
          case 3:
            mask = 45;
            break;
          case 4:
            mask = 46;
            break;
          case 5:
            mask = 117;
            break;
          default:
            mask = 91;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      chunkLength = '\u0011';
      position = -1;
      seed = 22;
      lastPart = true;
    }
    stringTable = decoded;
    stringCache = new String[18];
  }

  private static void loadPlugins(long key, Consumer consumer) {
    try {
      SessionContext[] flags = SessionState.get();
      if (key < 0L) {
        return;
      }
      if (flags != null) {
        if (PluginManagerCore.arePluginsInitialized()) {
          Object[] pluginArgs = MemberLookup.args(PluginManagerCore.getPlugins());
          Method toList = MemberLookup.getMethod(-3564979968420754754L, key);
          Object plugins;
          try {
            plugins = toList.invoke(null, pluginArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = MemberLookup.args(plugins);
          Method accept = MemberLookup.getMethod(-3603068120952124713L, key);
          try {
            accept.invoke(consumer, acceptArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
      }
      else if (key == 0L) {
        return;
      }
      // Plugins are not ready yet: hand the list to the consumer on the EDT once it is loaded.
      CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
      Object[] asyncArgs = MemberLookup.args(consumer,
                                                 (Executor)runnable -> SwingUtilities.invokeLater(runnable));
      Method acceptAsync = MemberLookup.getMethod(-3537751779675120367L, key);
      try {
        acceptAsync.invoke(enabledPluginRawList, asyncArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public PluginListCellRenderer(long key, ServiceContext model) {
    try {
      long pluginsKey = key ^ 0x8e8315ef40L;
      MemberLookup.getField(2423350743991395087L, key).setBoolean(this, true);
      Object[] loadArgs = MemberLookup.args(pluginsKey, (Consumer<List>)list -> {
        try {
          long listKey = 60588397950400L;
          SessionContext[] flags = SessionState.get();
          Object[] iteratorArgs = MemberLookup.emptyArgs();
          Method iteratorMethod = MemberLookup.getMethod(-822313250991729389L, listKey);
          Iterator iterator;
          try {
            iterator = (Iterator)iteratorMethod.invoke(list, iteratorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          do {
            Object[] hasNextArgs = MemberLookup.emptyArgs();
            Method hasNextMethod = MemberLookup.getMethod(-822502161594627397L, listKey);
            boolean hasNext;
            try {
              hasNext = (Boolean)hasNextMethod.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              return;
            }
            Object[] nextArgs = MemberLookup.emptyArgs();
            Method nextMethod = MemberLookup.getMethod(-822425848559453184L, listKey);
            Object next;
            try {
              next = nextMethod.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor)next;
            if (flags != null && descriptor.getProductCode() == null) {
              continue;
            }
            Icon defaultIcon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
            Object cache = MemberLookup.getField(-600697649154162625L, listKey).get(this);
            Object[] putArgs = MemberLookup.args(descriptor.getProductCode(), defaultIcon);
            Method putMethod = MemberLookup.getMethod(-822206877530201032L, listKey);
            try {
              putMethod.invoke(cache, putArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          while (flags != null);
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method loadPlugins = MemberLookup.getMethod(2425075225118042337L, key);
      try {
        loadPlugins.invoke(null, loadArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.model = model;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void setReady(long key, boolean ready) {
    try {
      MemberLookup.getField(9088054322364054705L, key).setBoolean(this, ready);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public Component createRendererComponent(JList list, ActionContext b, int index, boolean isSelected, boolean cellHasFocus, long key) {
    try {
      // Keys of the reflective calls below are derived from the caller's key.
      long modelKey = key ^ 0x1035ffdb0b3cL;
      long eventKey = key ^ 0x23d0d3b91570L;
      int eventKeyHigh = (int)(eventKey >>> 48);
      int eventKeyMiddle = (int)(eventKey << 16 >>> 32);
      int eventKeyLow = (int)(eventKey << 48 >>> 48);
      long specialKey = key ^ 0x1b2e4065853dL;
      long eventStateKey = key ^ 0x71e20bd5a955L;
      long iconKey = key ^ 0x72e48805c88dL;
      int iconKeyHigh = (int)(iconKey >>> 48);
      int iconKeyMiddle = (int)(iconKey << 16 >>> 32);
      int iconKeyLow = (int)(iconKey << 48 >>> 48);
      long titleKey = key ^ 0xc478b06f66aL;
      long versionKey = key ^ 0x5f0795b2b074L;
      long colorKey = key ^ 0x6c2b0c9a1a9fL;
      long selectedKey = key ^ 0x204c7742c8d0L;
      long captionKey = key ^ 0x54dc9d452cd8L;
      long groupKey = key ^ 0x52e93f179644L;
      SessionContext[] flags = SessionState.get();
      final JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      Color fg = UIUtil.getListForeground(isSelected, true);

      Object context = MemberLookup.getField(-7235055701976489017L, key).get(this);
      Object[] nodeArgs = MemberLookup.args(modelKey, b);
      Method getNode = MemberLookup.getMethod(-7212764652012030296L, key);
      Node2 node;
      try {
        node = (Node2)getNode.invoke(context, nodeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExceptionEvent event;
      if (key >= 0L && flags != null && node == null) {
        event = null;
      }
      else {
        Object[] eventArgs = key < 0L ? flags : MemberLookup.args((char)eventKeyHigh, eventKeyMiddle, (short)eventKeyLow);
        Method getEvent = MemberLookup.getMethod(-7455901595152180558L, key);
        try {
          event = (ExceptionEvent)getEvent.invoke(node, eventArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] specialArgs = MemberLookup.args(specialKey, b);
      Method isSpecial = MemberLookup.getMethod(-7482158814635516413L, key);
      boolean special;
      try {
        special = (Boolean)isSpecial.invoke(null, specialArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean disabled;
      if (special) {
        disabled = false;
      }
      else if (key >= 0L && flags != null && event == null) {
        disabled = true;
      }
      else {
        Object[] stateArgs = key < 0L ? flags : MemberLookup.args(eventStateKey);
        Method getState = MemberLookup.getMethod(-7456182922681640793L, key);
        try {
          disabled = (Boolean)getState.invoke(event, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] iconArgs = MemberLookup.args((char)iconKeyHigh, b, disabled, iconKeyMiddle, (short)iconKeyLow);
      Method getIcon = MemberLookup.getMethod(-7235128691522222336L, key);
      Icon icon;
      try {
        icon = (Icon)getIcon.invoke(this, iconArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JLabel logoLabel = new JLabel(icon);
      logoLabel.setBorder(JBUI.Borders.empty(6, 10));
      panel.add(logoLabel, decodeString(-678549390 - 18000, -678549390 - 27849, (int)key));

      Box infoPanel = new JBBox(BoxLayout.Y_AXIS);
      infoPanel.add(Box.createVerticalGlue());
      infoPanel.setBorder(JBUI.Borders.emptyRight(10));
      Object[] titleArgs = MemberLookup.args(titleKey, b);
      Method getTitle = MemberLookup.getMethod(-7235519962772111881L, key);
      String title;
      try {
        title = (String)getTitle.invoke(this, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel titleLabel = new JLabel(title);
      titleLabel.setFont(titleLabel.getFont().deriveFont(13.0f).deriveFont(Font.BOLD));
      titleLabel.setForeground(fg);
      infoPanel.add(titleLabel);
      infoPanel.add(Box.createVerticalStrut(JBUI.scale(3)));

      Object[] versionArgs = MemberLookup.args(versionKey, b);
      Method getVersion = MemberLookup.getMethod(-7235526028179889059L, key);
      String version;
      try {
        version = (String)getVersion.invoke(this, versionArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel versionLabel = new JLabel(version);

      Color versionColor;
      if (key > 0L && flags != null && event == null) {
        versionColor = fg;
      }
      else {
        Object[] stateArgs = key <= 0L ? flags : MemberLookup.args(eventStateKey);
        Method getState = MemberLookup.getMethod(-7456182922681640793L, key);
        boolean eventState;
        try {
          eventState = (Boolean)getState.invoke(event, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags != null && !eventState) {
          versionColor = fg;
        }
        else {
          boolean pink = flags != null ? isSelected : eventState;
          if (pink) {
            Object[] pinkArgs = MemberLookup.emptyArgs();
            Method getPink = MemberLookup.getMethod(-7235358583721500001L, key);
            try {
              versionColor = (JBColor)getPink.invoke(null, pinkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            Object[] namedArgs = MemberLookup.args(colorKey);
            Method getNamed = MemberLookup.getMethod(-7235413916812259267L, key);
            try {
              versionColor = (JBColor)getNamed.invoke(null, namedArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      versionLabel.setForeground(versionColor);

      if (flags != null) {
        if (!(boolean)(SystemInfo.isWindows)) {
          Font font = versionLabel.getFont();
          float size = (float)font.getSize();
          versionLabel.setFont(font.deriveFont(size - 1.0f));
        }
        infoPanel.add(versionLabel);
        infoPanel.add(Box.createVerticalGlue());
        panel.add(infoPanel, decodeString(-678549390 - 17999, 678549390 + 24639, (int)key));
      }

      SelectablePanel wrappedPanel = SelectablePanel.wrap(panel);
      int highlight = MemberLookup.getField(-7235275609434252999L, key).getBoolean(this) ? 1 : 0;
      if (key > 0L && flags != null) {
        if (highlight == 0) {
          wrappedPanel.setOpaque(false);
        }
        highlight = isSelected ? 1 : 0;
      }
      if (flags != null) {
        if (highlight != 0) {
          wrappedPanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
        }
        wrappedPanel.setBackground(UIUtil.getListBackground());
        wrappedPanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
        highlight = 0;
      }

      JBInsets insets = JBUI.insets(highlight, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
      wrappedPanel.setSelectionInsets(insets);
      wrappedPanel.setBorder(JBUI.Borders.empty(insets));
      Component result = wrappedPanel;

      Object[] selectedArgs = MemberLookup.args(selectedKey, b);
      Method selectedCheck = MemberLookup.getMethod(-7235221869942579569L, key);
      int mark;
      try {
        mark = ((Boolean)selectedCheck.invoke(this, selectedArgs)).booleanValue() ? 1 : 0;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean linedHeader = false;
      boolean recheck = flags != null;
      if (flags != null && mark != 0) {
        recheck = false;
        mark = index;
        if (key >= 0L) {
          if (mark == 0) {
            linedHeader = true;
          }
          else {
            Object[] previousArgs = MemberLookup.args(selectedKey,
                                                          (ActionContext)list.getModel().getElementAt(index - 1));
            Method previousCheck = MemberLookup.getMethod(-7235221869942579569L, key);
            try {
              mark = ((Boolean)previousCheck.invoke(this, previousArgs)).booleanValue() ? 1 : 0;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (mark == 0) {
              linedHeader = true;
            }
            else {
              recheck = true;
            }
          }
        }
      }
      if (recheck) {
        Object[] recheckArgs = MemberLookup.args(selectedKey, b);
        Method recheckMethod = MemberLookup.getMethod(-7235221869942579569L, key);
        try {
          mark = ((Boolean)recheckMethod.invoke(this, recheckArgs)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      boolean describe;
      if (linedHeader) {
        Object[] captionArgs = MemberLookup.args(captionKey,
                                                     decodeString(-678549390 - 18002, 678549390 + (char)-23059, (int)key),
                                                     new Object[0]);
        Method getCaption = MemberLookup.getMethod(-7450895714367844106L, key);
        Object caption;
        try {
          caption = getCaption.invoke(null, captionArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] groupArgs = MemberLookup.args(list, wrappedPanel, caption, false, groupKey);
        Method createGroup = MemberLookup.getMethod(-7236876087914729467L, key);
        try {
          result = (JPanel)createGroup.invoke(this, groupArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        describe = true;
      }
      else if (flags == null) {
        describe = false;
      }
      else if (mark != 0) {
        describe = true;
      }
      else {
        mark = index;
        if (key <= 0L) {
          describe = false;
        }
        else {
          if (mark == 0) {
            Object[] captionArgs = MemberLookup.args(captionKey,
                                                         decodeString(-678549390 - 18001, 678549390 + 24000, (int)key),
                                                         new Object[0]);
            Method getCaption = MemberLookup.getMethod(-7450895714367844106L, key);
            Object caption;
            try {
              caption = getCaption.invoke(null, captionArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] groupArgs = MemberLookup.args(list, wrappedPanel, caption, true, groupKey);
            Method createGroup = MemberLookup.getMethod(-7236876087914729467L, key);
            try {
              result = (JPanel)createGroup.invoke(this, groupArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          describe = true;
        }
      }

      boolean updateOpacity = true;
      if (describe) {
        if (key < 0L || flags == null) {
          updateOpacity = false;
        }
        else {
          ((JPanel)result).getAccessibleContext()
            .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(titleLabel.getText(),
                                                                              decodeString(-678549390 - 17996, 678549390 + 25466, (int)key),
                                                                              versionLabel.getText()));
          mark = MemberLookup.getField(-7235275609434252999L, key).getBoolean(this) ? 1 : 0;
        }
      }
      if (updateOpacity && mark == 0) {
        ((JPanel)result).setOpaque(false);
      }
      if (key >= 0L && SessionContext.current() == null) {
        SessionState.set(new SessionContext[1]);
      }
      return result;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nls
  private String getPluginTitle(long key, ActionContext b) {
    try {
      long messageKey = key ^ 0x589b1643dab2L;
      if (b == (ActionContext)MemberLookup.getField(7893157789201990142L, key).get(null)) {
        Object[] messageArgs = MemberLookup.args(messageKey,
                                                     decodeString(1552655220 - (char)-28889, -1552655220 - -22744, (int)key),
                                                     new Object[0]);
        Method getMessage = MemberLookup.getMethod(7994757491287729820L, key);
        try {
          return (String)getMessage.invoke(null, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object context = MemberLookup.getField(7925745368178890157L, key).get(this);
      Object[] nameArgs = MemberLookup.args(b);
      Method getName = MemberLookup.getMethod(7900743576412615086L, key);
      try {
        return (String)getName.invoke(context, nameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private JPanel createGroupPanel(JList list, SelectablePanel wrappedPanel, @Nls String title, boolean hideLine, long key) {
    try {
      Box header = new JBBox(BoxLayout.X_AXIS);
      header.setOpaque(MemberLookup.getField(996265028812803965L, key).getBoolean(this));
      header.setBackground(list.getBackground());
      GroupHeaderSeparator jbLabel = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
      jbLabel.setCaption(title);
      jbLabel.setHideLine(hideLine);
      jbLabel.setCaptionCentered(false);
      header.add(jbLabel);
      JPanel panel = new PluginGroupPanel(this, new BorderLayout());
      panel.add(wrappedPanel, decodeString(-392554650 - -23802, -392554650 - -3302, (int)key));
      panel.add(header, decodeString(-392554650 - -23803, 392554650 - 8262, (int)key));
      if (key > 0L && panel == null) {
        Object[] reportArgs = MemberLookup.args(0);
        Method report = MemberLookup.getMethod(996926391714447546L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private boolean isSelectedItem(long key, ActionContext b) {
    try {
      long itemKey = key ^ 0x26bd57cb8f2cL;
      int itemKeyHigh = (int)(itemKey >>> 48);
      int itemKeyMiddle = (int)(itemKey << 16 >>> 32);
      int itemKeyLow = (int)(itemKey << 48 >>> 48);
      SessionContext[] flags = SessionState.get();
      Object context = MemberLookup.getField(6000988643798559511L, key).get(this);
      Object[] itemArgs = MemberLookup.args((char)itemKeyHigh, itemKeyMiddle, (short)itemKeyLow);
      Method getItem = MemberLookup.getMethod(5995553796125831051L, key);
      ActionContext other;
      try {
        other = (ActionContext)getItem.invoke(context, itemArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean equals = b.equals(other);
      if (flags != null) {
        equals = !equals;
      }
      return equals;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NlsContexts.Label
  private String getVersionText(long key, ActionContext b) {
    try {
      long specialKey = key ^ 0x4429d5d73549L;
      long modelKey = key ^ 0x4f326a69bb48L;
      long eventKey = key ^ 0x7cd7460ba504L;
      int eventKeyHigh = (int)(eventKey >>> 48);
      int eventKeyMiddle = (int)(eventKey << 16 >>> 32);
      int eventKeyLow = (int)(eventKey << 48 >>> 48);
      long selectedKey = key ^ 0x7f4be2f078a4L;
      long messageKey = key ^ 0xbdb08f79cacL;
      long eventStateKey = key ^ 0x2ee59e671921L;
      long dateKey = key ^ 0x4e9fe11696b9L;
      int dateKeyHigh = (int)(dateKey >>> 48);
      int dateKeyMiddle = (int)(dateKey << 16 >>> 32);
      int dateKeyLow = (int)(dateKey << 48 >>> 48);
      SessionContext[] flags = SessionState.get();
      if (flags != null && b == (ActionContext)MemberLookup.getField(3140260668159707104L, key).get(null)) {
        return " ";
      }
      Object[] specialArgs = MemberLookup.args(specialKey, b);
      Method isSpecial = MemberLookup.getMethod(2908858293686709879L, key);
      boolean special;
      try {
        special = (Boolean)isSpecial.invoke(null, specialArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (special) {
        return " ";
      }

      Object context = MemberLookup.getField(3162569462741488563L, key).get(this);
      Object[] nodeArgs = MemberLookup.args(modelKey, b);
      Method getNode = MemberLookup.getMethod(3139927874734556892L, key);
      Node2 node;
      try {
        node = (Node2)getNode.invoke(context, nodeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ExceptionEvent event;
      if (key > 0L && flags != null && node == null) {
        event = null;
      }
      else {
        Object[] eventArgs = key <= 0L ? flags : MemberLookup.args((char)eventKeyHigh, eventKeyMiddle, (short)eventKeyLow);
        Method getEvent = MemberLookup.getMethod(2950717604104055494L, key);
        try {
          event = (ExceptionEvent)getEvent.invoke(node, eventArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (key >= 0L && flags != null) {
        if (event == null) {
          Object[] selectedArgs = MemberLookup.args(selectedKey, b);
          Method selectedCheck = MemberLookup.getMethod(3162383512185466619L, key);
          boolean selected;
          try {
            selected = (Boolean)selectedCheck.invoke(this, selectedArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (selected) {
            Object[] messageArgs = MemberLookup.args(messageKey,
                                                         decodeString(1111473600 - 27490, 1111473600 - 27510, (int)key),
                                                         new Object[0]);
            Method getMessage = MemberLookup.getMethod(2949091209813778562L, key);
            try {
              return (String)getMessage.invoke(null, messageArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] messageArgs = MemberLookup.args(messageKey,
                                                       decodeString(1111473600 - 27489, -1111473600 - -(char)-30164, (int)key),
                                                       new Object[0]);
          Method getMessage = MemberLookup.getMethod(2949091209813778562L, key);
          try {
            return (String)getMessage.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] stateArgs = MemberLookup.args(eventStateKey);
        Method getState = MemberLookup.getMethod(2950436260047005907L, key);
        boolean eventState;
        try {
          eventState = (Boolean)getState.invoke(event, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (eventState) {
          Object[] messageArgs = MemberLookup.args(messageKey,
                                                       decodeString(1111473600 - 27492, -1111473600 - -16604, (int)key),
                                                       new Object[0]);
          Method getMessage = MemberLookup.getMethod(2949091209813778562L, key);
          try {
            return (String)getMessage.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] dateArgs = key < 0L ? flags : MemberLookup.args((char)dateKeyHigh, dateKeyMiddle, (short)dateKeyLow);
      Method getDate = MemberLookup.getMethod(3135682879673065777L, key);
      Date date;
      try {
        date = (Date)getDate.invoke(event, dateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object text = date;
      if (key < 0L) {
        return (String)text;
      }
      if (date != null) {
        Object eventValue = event;
        if (key <= 0L) {
          return (String)eventValue;
        }
        if (!(eventValue instanceof Asset)) {
          Object[] messageArgs = MemberLookup.args(messageKey,
                                                       decodeString(1111473600 - 27494, 1111473600 - (char)-24929, (int)key),
                                                       new Object[]{});
          Method getMessage = MemberLookup.getMethod(2949091209813778562L, key);
          try {
            return (String)getMessage.invoke(null, messageArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      Object[] messageArgs = MemberLookup.args(messageKey,
                                                   decodeString(1111473600 - 27491, -1111473600 - -29497, (int)key),
                                                   new Object[0]);
      Method getMessage = MemberLookup.getMethod(2949091209813778562L, key);
      try {
        return (String)getMessage.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private Icon getPluginIcon(char keyHigh, ActionContext b, boolean disabled, int keyMiddle, short keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMiddle << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long cacheCheckKey = key ^ 0x52a8ff47005dL;
      long codeKey = key ^ 0x60e0299736c5L;
      int codeKeyHigh = (int)(codeKey >>> 48);
      int codeKeyMiddle = (int)(codeKey << 16 >>> 32);
      int codeKeyLow = (int)(codeKey << 48 >>> 48);
      SessionContext[] flags = SessionState.get();
      Icon icon;
      Object source = this;
      if (flags == null) {
        icon = (Icon)source;
      }
      else {
        Object[] checkArgs = MemberLookup.args(cacheCheckKey, b);
        Method check = MemberLookup.getMethod(5988141464677946882L, key);
        boolean useCache;
        try {
          useCache = (Boolean)check.invoke(source, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!useCache) {
          icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
        }
        else {
          Object cache = MemberLookup.getField(5988068315944625295L, key).get(this);
          Object[] codeArgs = MemberLookup.args((char)codeKeyHigh, codeKeyMiddle, (short)codeKeyLow);
          Method getProductCode = MemberLookup.getMethod(5765887663530083088L, key);
          Object productCode;
          try {
            productCode = getProductCode.invoke(b, codeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] lookupArgs = MemberLookup.args(productCode);
          Method lookup = MemberLookup.getMethod(5770052403994364991L, key);
          try {
            source = lookup.invoke(cache, lookupArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          icon = (Icon)source;
        }
      }

      Object iconWithDecorator = icon;
      if (keyMiddle > 0 && b == (ActionContext)MemberLookup.getField(6011566164830666521L, key).get(null)) {
        iconWithDecorator = AllIcons.Plugins.PluginLogo;
      }
      if (flags != null && iconWithDecorator == null) {
        iconWithDecorator = AllIcons.Plugins.PluginLogo;
      }

      if (disabled) {
        LayeredIcon layeredIcon = new LayeredIcon(2);
        layeredIcon.setIcon((Icon)iconWithDecorator, 0, 0);
        layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        iconWithDecorator = layeredIcon;
      }
      return (Icon)iconWithDecorator;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private static JBColor getNamedColor(long key) {
    try {
      JBColor jBColor = JBColor.namedColor(decodeString(-619174680 - 11320, -619174680 + -(char)-26313, (int)key),
                                           new JBColor(new Color(0xC7222D), DarculaColors.RED));
      if (key > 0L && jBColor == null) {
        Object[] reportArgs = MemberLookup.args(1);
        Method report = MemberLookup.getMethod(-9147103831784977311L, key);
        try {
          report.invoke(null, reportArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return jBColor;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static JBColor getPinkColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    try {
      long key = 72483971459560L;
      Object[] renderArgs = MemberLookup.args(list, (ActionContext)value, index, isSelected, cellHasFocus,
                                                  key ^ 0x4d1aad37015L);
      Method render = MemberLookup.getMethod(-1456792993503656518L, key);
      try {
        return (Component)render.invoke(this, renderArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Fails for a @NotNull method that produced null; the argument selects the message variant.
  private static void reportNullResult(int kind) {
    long key = 119367286511492L;
    SessionContext[] flags = SessionState.get();
    String format = decodeString(1555407690 + 2315, -1555407690 - 7371, (int)key);
    Object[] params = new Object[2];
    params[0] = decodeString(1555407690 + 2314, -1555407690 - -151, (int)key);
    if (flags != null) {
      if (kind == 1) {
        params[1] = decodeString(1555407690 + 2304, -1555407690 - 3619, (int)key);
      }
      else {
        params[1] = decodeString(1555407690 + 2305, -1555407690 - 6056, (int)key);
      }
    }
    String message = String.format(format, params);
    throw new IllegalStateException(message);
  }

  private static String decodeString(int i, int seed, int k) {

    final int ecd = 0x7bdf;
    i = ((i ^ k) ^ ecd) & 0xffff;
    if (stringCache[i] == null) {
      char[] arr = stringTable[i].toCharArray();
      int base;
      switch (arr[0] & 0xff) {
        case 0:
          base = 214;
          break;
        case 1:
          base = 121;
          break;
        case 2:
          base = 109;
          break;
        case 3:
          base = 170;
          break;
        case 4:
          base = 30;
          break;
        case 5:
          base = 157;
          break;
        case 6:
          base = 29;
          break;
        case 7:
          base = 239;
          break;
        case 8:
          base = 227;
          break;
        case 9:
          base = 140;
          break;
        case 10:
          base = 197;
          break;
        case 11:
          base = 144;
          break;
        case 12:
          base = 65;
          break;
        case 13:
          base = 150;
          break;
        case 14:
          base = 158;
          break;
        case 15:
          base = 203;
          break;
        case 16:
          base = 74;
          break;
        case 17:
          base = 176;
          break;
        case 18:
          base = 233;
          break;
        case 19:
          base = 236;
          break;
        case 20:
          base = 106;
          break;
        case 21:
          base = 39;
          break;
        case 22:
          base = 44;
          break;
        case 23:
          base = 116;
          break;
        case 24:
          base = 173;
          break;
        case 25:
          base = 134;
          break;
        case 26:
          base = 66;
          break;
        case 27:
          base = 226;
          break;
        case 28:
          base = 5;
          break;
        case 29:
          base = 123;
          break;
        case 30:
          base = 59;
          break;
        case 31:
          base = 132;
          break;
        case 32:
          base = 245;
          break;
        case 33:
          base = 128;
          break;
        case 34:
          base = 175;
          break;
        case 35:
          base = 206;
          break;
        case 36:
          base = 102;
          break;
        case 37:
          base = 253;
          break;
        case 38:
          base = 50;
          break;
        case 39:
          base = 159;
          break;
        case 40:
          base = 57;
          break;
        case 41:
          base = 221;
          break;
        case 42:
          base = 235;
          break;
        case 43:
          base = 212;
          break;
        case 44:
          base = 3;
          break;
        case 45:
          base = 195;
          break;
        case 46:
          base = 14;
          break;
        case 47:
          base = 36;
          break;
        case 48:
          base = 62;
          break;
        case 49:
          base = 189;
          break;
        case 50:
          base = 125;
          break;
        case 51:
          base = 205;
          break;
        case 52:
          base = 187;
          break;
        case 53:
          base = 184;
          break;
        case 54:
          base = 229;
          break;
        case 55:
          base = 48;
          break;
        case 56:
          base = 183;
          break;
        case 57:
          base = 249;
          break;
        case 58:
          base = 86;
          break;
        case 59:
          base = 83;
          break;
        case 60:
          base = 64;
          break;
        case 61:
          base = 148;
          break;
        case 62:
          base = 89;
          break;
        case 63:
          base = 240;
          break;
        case 64:
          base = 20;
          break;
        case 65:
          base = 90;
          break;
        case 66:
          base = 182;
          break;
        case 67:
          base = 6;
          break;
        case 68:
          base = 73;
          break;
        case 69:
          base = 207;
          break;
        case 70:
          base = 137;
          break;
        case 71:
          base = 177;
          break;
        case 72:
          base = 171;
          break;
        case 73:
          base = 142;
          break;
        case 74:
          base = 53;
          break;
        case 75:
          base = 94;
          break;
        case 76:
          base = 194;
          break;
        case 77:
          base = 82;
          break;
        case 78:
          base = 238;
          break;
        case 79:
          base = 31;
          break;
        case 80:
          base = 60;
          break;
        case 81:
          base = 172;
          break;
        case 82:
          base = 230;
          break;
        case 83:
          base = 243;
          break;
        case 84:
          base = 114;
          break;
        case 85:
          base = 210;
          break;
        case 86:
          base = 191;
          break;
        case 87:
          base = 246;
          break;
        case 88:
          base = 143;
          break;
        case 89:
          base = 108;
          break;
        case 90:
          base = 136;
          break;
        case 91:
          base = 166;
          break;
        case 92:
          base = 155;
          break;
        case 93:
          base = 162;
          break;
        case 94:
          base = 237;
          break;
        case 95:
          base = 135;
          break;
        case 96:
          base = 181;
          break;
        case 97:
          base = 149;
          break;
        case 98:
          base = 222;
          break;
        case 99:
          base = 163;
          break;
        case 100:
          base = 105;
          break;
        case 101:
          base = 147;
          break;
        case 102:
          base = 164;
          break;
        case 103:
          base = 186;
          break;
        case 104:
          base = 169;
          break;
        case 105:
          base = 63;
          break;
        case 106:
          base = 167;
          break;
        case 107:
          base = 156;
          break;
        case 108:
          base = 127;
          break;
        case 109:
          base = 26;
          break;
        case 110:
          base = 153;
          break;
        case 111:
          base = 24;
          break;
        case 112:
          base = 131;
          break;
        case 113:
          base = 28;
          break;
        case 114:
          base = 88;
          break;
        case 115:
          base = 110;
          break;
        case 116:
          base = 113;
          break;
        case 117:
          base = 99;
          break;
        case 118:
          base = 217;
          break;
        case 119:
          base = 58;
          break;
        case 120:
          base = 215;
          break;
        case 121:
          base = 67;
          break;
        case 122:
          base = 190;
          break;
        case 123:
          base = 225;
          break;
        case 124:
          base = 72;
          break;
        case 125:
          base = 52;
          break;
        case 126:
          base = 204;
          break;
        case 127:
          base = 1;
          break;
        case 128:
          base = 118;
          break;
        case 129:
          base = 0;
          break;
        case 130:
          base = 47;
          break;
        case 131:
          base = 188;
          break;
        case 132:
          base = 115;
          break;
        case 133:
          base = 81;
          break;
        case 134:
          base = 112;
          break;
        case 135:
          base = 75;
          break;
        case 136:
          base = 42;
          break;
        case 137:
          base = 247;
          break;
        case 138:
          base = 45;
          break;
        case 139:
          base = 80;
          break;
        case 140:
          base = 68;
          break;
        case 141:
          base = 18;
          break;
        case 142:
          base = 103;
          break;
        case 143:
          base = 13;
          break;
        case 144:
          base = 219;
          break;
        case 145:
          base = 211;
          break;
        case 146:
          base = 41;
          break;
        case 147:
          base = 107;
          break;
        case 148:
          base = 193;
          break;
        case 149:
          base = 201;
          break;
        case 150:
          base = 244;
          break;
        case 151:
          base = 19;
          break;
        case 152:
          base = 129;
          break;
        case 153:
          base = 179;
          break;
        case 154:
          base = 126;
          break;
        case 155:
          base = 202;
          break;
        case 156:
          base = 79;
          break;
        case 157:
          base = 21;
          break;
        case 158:
          base = 130;
          break;
        case 159:
          base = 15;
          break;
        case 160:
          base = 111;
          break;
        case 161:
          base = 180;
          break;
        case 162:
          base = 248;
          break;
        case 163:
          base = 252;
          break;
        case 164:
          base = 254;
          break;
        case 165:
          base = 185;
          break;
        case 166:
          base = 17;
          break;
        case 167:
          base = 196;
          break;
        case 168:
          base = 234;
          break;
        case 169:
          base = 33;
          break;
        case 170:
          base = 2;
          break;
        case 171:
          base = 76;
          break;
        case 172:
          base = 117;
          break;
        case 173:
          base = 95;
          break;
        case 174:
          base = 178;
          break;
        case 175:
          base = 40;
          break;
        case 176:
          base = 61;
          break;
        case 177:
          base = 35;
          break;
        case 178:
          base = 198;
          break;
        case 179:
          base = 208;
          break;
        case 180:
          base = 46;
          break;
        case 181:
          base = 242;
          break;
        case 182:
          base = 120;
          break;
        case 183:
          base = 141;
          break;
        case 184:
          base = 231;
          break;
        case 185:
          base = 22;
          break;
        case 186:
          base = 51;
          break;
        case 187:
          base = 138;
          break;
        case 188:
          base = 161;
          break;
        case 189:
          base = 139;
          break;
        case 190:
          base = 241;
          break;
        case 191:
          base = 228;
          break;
        case 192:
          base = 224;
          break;
        case 193:
          base = 38;
          break;
        case 194:
          base = 34;
          break;
        case 195:
          base = 12;
          break;
        case 196:
          base = 7;
          break;
        case 197:
          base = 220;
          break;
        case 198:
          base = 16;
          break;
        case 199:
          base = 10;
          break;
        case 200:
          base = 174;
          break;
        case 201:
          base = 151;
          break;
        case 202:
          base = 32;
          break;
        case 203:
          base = 152;
          break;
        case 204:
          base = 43;
          break;
        case 205:
          base = 168;
          break;
        case 206:
          base = 255;
          break;
        case 207:
          base = 87;
          break;
        case 208:
          base = 124;
          break;
        case 209:
          base = 216;
          break;
        case 210:
          base = 232;
          break;
        case 211:
          base = 54;
          break;
        case 212:
          base = 23;
          break;
        case 213:
          base = 27;
          break;
        case 214:
          base = 70;
          break;
        case 215:
          base = 133;
          break;
        case 216:
          base = 160;
          break;
        case 217:
          base = 8;
          break;
        case 218:
          base = 192;
          break;
        case 219:
          base = 92;
          break;
        case 220:
          base = 213;
          break;
        case 221:
          base = 37;
          break;
        case 222:
          base = 154;
          break;
        case 223:
          base = 71;
          break;
        case 224:
          base = 165;
          break;
        case 225:
          base = 69;
          break;
        case 226:
          base = 200;
          break;
        case 227:
          base = 97;
          break;
        case 228:
          base = 223;
          break;
        case 229:
          base = 96;
          break;
        case 230:
          base = 122;
          break;
        case 231:
          base = 98;
          break;
        case 232:
          base = 9;
          break;
        case 233:
          base = 55;
          break;
        case 234:
          base = 25;
          break;
        case 235:
          base = 78;
          break;
        case 236:
          base = 91;
          break;
        case 237:
          base = 119;
          break;
        case 238:
          base = 101;
          break;
        case 239:
          base = 100;
          break;
        case 240:
          base = 11;
          break;
        case 241:
          base = 84;
          break;
        case 242:
          base = 218;
          break;
        case 243:
          base = 85;
          break;
        case 244:
          base = 77;
          break;
        case 245:
          base = 56;
          break;
        case 246:
          base = 251;
          break;
        case 247:
          base = 199;
          break;
        case 248:
          base = 4;
          break;
        case 249:
          base = 49;
          break;
        case 250:
          base = 104;
          break;
        case 251:
          base = 209;
          break;
        case 252:
          base = 146;
          break;
        case 253:
          base = 93;
          break;
        case 254:
          base = 145;
          break;
        default:
          base = 250;
          break;
      }

      int key1 = ((seed ^ k) & 0xff) - base;
      if (key1 < 0) key1 += 0x100;
      int key2 = (((seed ^ k) & 0xffff) >>> 8) - base;
      if (key2 < 0) key2 += 0x100;
      for (int i2 = 0; i2 < arr.length; i2++) {
        if (i2 % 2 == 0) {
          arr[i2] = (char)(arr[i2] ^ key1);
          key1 = (((key1 >>> 3) | (key1 << 5)) ^ (int)arr[i2]) & 0xff;
        } else {
          arr[i2] = (char)(arr[i2] ^ key2);
          key2 = (((key2 >>> 3) | (key2 << 5)) ^ (int)arr[i2]) & 0xff;
        }
      }
      stringCache[i] = new String(arr).intern();
    }
    return stringCache[i];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
