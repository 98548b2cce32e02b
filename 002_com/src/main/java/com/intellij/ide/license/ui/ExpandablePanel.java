package com.intellij.ide.license.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.about.TipButton;
import com.intellij.ide.survey.CollabSession;
import com.intellij.ide.survey.OptionItem;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ExpandablePanel extends JBPanel<@NotNull ExpandablePanel> {
  final @NotNull ContentPanel contentPanel;
  private final @NotNull AtomicBoolean busy = new AtomicBoolean(false);
  private @Nullable TipButton headerRow;
  private @Nullable JEditorPane description;

  // <editor-fold defaultstate="collapsed" desc="Constructor">
  ExpandablePanel(
    @NotNull ContentPanel panel,
    @NotNull CollabSession session
  ) {
    super(new GridBagLayout());
    this.contentPanel = panel;
    CollabSessionUI.setupPanel(this);

    session.adviseContents(CollabSessionUI.LIFETIME, CollabSessionUI.SCHEDULER,
      contents -> onContentChanged(session, contents));
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="Layout">
  private void buildLayout(@NotNull CollabSession session, @NotNull List<@NotNull OptionItem> options, boolean required) {
    GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

    if (required) {
      add(contentPanel.getHeaderPanel(), gb.nextLine().insetBottom(20));
    }

    if (options.isEmpty()) {
      contentPanel.requestFocus(contentPanel.defaultFocusComponent);
      return;
    }

    for (int i = 0; i < options.size(); i++) {
      OptionItem option = options.get(i);
      JCheckBox checkBox = CollabSessionUI.getCheckBox(option.getLabel());
      checkBox.setSelected(session.isOptionEnabled(option.getId()));
      checkBox.addActionListener(a -> onCheckBoxToggled(session, option, checkBox, a));

      GridBag gridBag = gb.nextLine();
      if (i != options.size() - 1) {
        gridBag = gridBag.insetBottom(4);
      }
      add(checkBox, gridBag);
      if (i == 0) {
        contentPanel.requestFocus(checkBox);
      }
    }

    description = CollabSessionUI.editorPane(CollabSessionUI.message(decode(-1134499227, -1134494356, -1134514313)), JBUI.Fonts.label());
    description.addHyperlinkListener(new BrowserHyperlinkListener());
    description.setVisible(false);
    busy.set(false);

    JEditorPane lastRow = CollabSessionUI.editorPane(CollabSessionUI.message(decode(-1134499228, -1134510858, -1134514313)), JBUI.Fonts.label());
    lastRow.addHyperlinkListener(new LinkHandler(this));
    lastRow.setFont(JBUI.Fonts.smallFont());

    TipButton button = CollabSessionUI.tipButton(null, AllIcons.General.ArrowRight, this::onToggle);
    this.headerRow = button;

    Box labelRow = JBBox.createHorizontalBox();
    labelRow.add(headerRow);
    labelRow.add(lastRow);
    add(labelRow, gb.nextLine().insetTop(15));
    add(description, gb.nextLine().insetTop(10));
  }

  private void refreshExpanded() {
    busy.set(!busy.get());
    if (description != null) {
      description.setVisible(busy.get());
    }
    if (headerRow != null) {
      headerRow.setIcon(busy.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
    }
    contentPanel.revalidate();
    contentPanel.repaint();
  }

  private void onToggle() {
    refreshExpanded();
  }

  private static void onCheckBoxToggled(
    @NotNull CollabSession session,
    @NotNull OptionItem option,
    @NotNull JCheckBox checkBox,
    ActionEvent actionEvent) {
    session.setOptionEnabled(option.getId(), checkBox.isSelected());
  }

  // Contents (headers and checkboxes) can change, so the UI is rebuilt
  private void onContentChanged(@NotNull CollabSession session, @NotNull Pair<List<OptionItem>, Boolean> contentPair) {
    List<OptionItem> contents = contentPair.first;
    Boolean required = contentPair.second;
    removeAll();
    buildLayout(session, contents, Boolean.TRUE.equals(required));

    contentPanel.revalidate();
    contentPanel.repaint();
  }
  // </editor-fold>

  private static final class LinkHandler implements HyperlinkListener {
    private final ExpandablePanel panel;

    LinkHandler(ExpandablePanel panel) {
      this.panel = panel;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        panel.onToggle();
      }
    }
  }

  // Returns an entry of the string table, decoding it on first use
  private static String  decode(int idx, int p1, int p2) {
    int i = (idx ^ p2 ^ 17682) & 65535;
    String e = encodedStrings[i];
    String d = decodedStrings[i];
    if (d == null) {
      char[] chars = e.toCharArray();
      int k = (int) chars[0];
      switch (k & 255) {
        case 0:
          k = 204;
          break;
        case 1:
          k = 48;
          break;
        case 2:
          k = 242;
          break;
        case 3:
          k = 88;
          break;
        case 4:
          k = 131;
          break;
        case 5:
          k = 107;
          break;
        case 6:
          k = 101;
          break;
        case 7:
          k = 52;
          break;
        case 8:
          k = 133;
          break;
        case 9:
          k = 42;
          break;
        case 10:
          k = 4;
          break;
        case 11:
          k = 22;
          break;
        case 12:
          k = 2;
          break;
        case 13:
          k = 168;
          break;
        case 14:
          k = 185;
          break;
        case 15:
          k = 21;
          break;
        case 16:
          k = 206;
          break;
        case 17:
          k = 61;
          break;
        case 18:
          k = 80;
          break;
        case 19:
          k = 19;
          break;
        case 20:
          k = 255;
          break;
        case 21:
          k = 112;
          break;
        case 22:
          k = 157;
          break;
        case 23:
          k = 39;
          break;
        case 24:
          k = 158;
          break;
        case 25:
          k = 164;
          break;
        case 26:
          k = 44;
          break;
        case 27:
          k = 153;
          break;
        case 28:
          k = 86;
          break;
        case 29:
          k = 109;
          break;
        case 30:
          k = 244;
          break;
        case 31:
          k = 32;
          break;
        case 32:
          k = 215;
          break;
        case 33:
          k = 62;
          break;
        case 34:
          k = 241;
          break;
        case 35:
          k = 236;
          break;
        case 36:
          k = 72;
          break;
        case 37:
          k = 193;
          break;
        case 38:
          k = 239;
          break;
        case 39:
          k = 216;
          break;
        case 40:
          k = 10;
          break;
        case 41:
          k = 40;
          break;
        case 42:
          k = 248;
          break;
        case 43:
          k = 227;
          break;
        case 44:
          k = 114;
          break;
        case 45:
          k = 130;
          break;
        case 46:
          k = 245;
          break;
        case 47:
          k = 11;
          break;
        case 48:
          k = 118;
          break;
        case 49:
          k = 103;
          break;
        case 50:
          k = 59;
          break;
        case 51:
          k = 47;
          break;
        case 52:
          k = 154;
          break;
        case 53:
          k = 26;
          break;
        case 54:
          k = 16;
          break;
        case 55:
          k = 186;
          break;
        case 56:
          k = 196;
          break;
        case 57:
          k = 79;
          break;
        case 58:
          k = 17;
          break;
        case 59:
          k = 89;
          break;
        case 60:
          k = 126;
          break;
        case 61:
          k = 175;
          break;
        case 62:
          k = 246;
          break;
        case 63:
          k = 145;
          break;
        case 64:
          k = 143;
          break;
        case 65:
          k = 82;
          break;
        case 66:
          k = 146;
          break;
        case 67:
          k = 219;
          break;
        case 68:
          k = 230;
          break;
        case 69:
          k = 177;
          break;
        case 70:
          k = 102;
          break;
        case 71:
          k = 180;
          break;
        case 72:
          k = 170;
          break;
        case 73:
          k = 137;
          break;
        case 74:
          k = 70;
          break;
        case 75:
          k = 104;
          break;
        case 76:
          k = 194;
          break;
        case 77:
          k = 225;
          break;
        case 78:
          k = 90;
          break;
        case 79:
          k = 119;
          break;
        case 80:
          k = 74;
          break;
        case 81:
          k = 210;
          break;
        case 82:
          k = 5;
          break;
        case 83:
          k = 252;
          break;
        case 84:
          k = 156;
          break;
        case 85:
          k = 125;
          break;
        case 86:
          k = 139;
          break;
        case 87:
          k = 234;
          break;
        case 88:
          k = 84;
          break;
        case 89:
          k = 174;
          break;
        case 90:
          k = 231;
          break;
        case 91:
          k = 187;
          break;
        case 92:
          k = 247;
          break;
        case 93:
          k = 148;
          break;
        case 94:
          k = 73;
          break;
        case 95:
          k = 85;
          break;
        case 96:
          k = 100;
          break;
        case 97:
          k = 171;
          break;
        case 98:
          k = 25;
          break;
        case 99:
          k = 198;
          break;
        case 100:
          k = 0;
          break;
        case 101:
          k = 76;
          break;
        case 102:
          k = 122;
          break;
        case 103:
          k = 228;
          break;
        case 104:
          k = 205;
          break;
        case 105:
          k = 226;
          break;
        case 106:
          k = 151;
          break;
        case 107:
          k = 31;
          break;
        case 108:
          k = 27;
          break;
        case 109:
          k = 108;
          break;
        case 110:
          k = 117;
          break;
        case 111:
          k = 123;
          break;
        case 112:
          k = 87;
          break;
        case 113:
          k = 9;
          break;
        case 114:
          k = 83;
          break;
        case 115:
          k = 155;
          break;
        case 116:
          k = 147;
          break;
        case 117:
          k = 50;
          break;
        case 118:
          k = 92;
          break;
        case 119:
          k = 55;
          break;
        case 120:
          k = 99;
          break;
        case 121:
          k = 135;
          break;
        case 122:
          k = 223;
          break;
        case 123:
          k = 212;
          break;
        case 124:
          k = 240;
          break;
        case 125:
          k = 138;
          break;
        case 126:
          k = 250;
          break;
        case 127:
          k = 111;
          break;
        case 128:
          k = 251;
          break;
        case 129:
          k = 7;
          break;
        case 130:
          k = 94;
          break;
        case 131:
          k = 24;
          break;
        case 132:
          k = 81;
          break;
        case 133:
          k = 124;
          break;
        case 134:
          k = 243;
          break;
        case 135:
          k = 45;
          break;
        case 136:
          k = 127;
          break;
        case 137:
          k = 200;
          break;
        case 138:
          k = 199;
          break;
        case 139:
          k = 165;
          break;
        case 140:
          k = 97;
          break;
        case 141:
          k = 29;
          break;
        case 142:
          k = 190;
          break;
        case 143:
          k = 229;
          break;
        case 144:
          k = 91;
          break;
        case 145:
          k = 197;
          break;
        case 146:
          k = 49;
          break;
        case 147:
          k = 56;
          break;
        case 148:
          k = 167;
          break;
        case 149:
          k = 160;
          break;
        case 150:
          k = 67;
          break;
        case 151:
          k = 8;
          break;
        case 152:
          k = 211;
          break;
        case 153:
          k = 163;
          break;
        case 154:
          k = 188;
          break;
        case 155:
          k = 129;
          break;
        case 156:
          k = 75;
          break;
        case 157:
          k = 105;
          break;
        case 158:
          k = 253;
          break;
        case 159:
          k = 15;
          break;
        case 160:
          k = 14;
          break;
        case 161:
          k = 207;
          break;
        case 162:
          k = 53;
          break;
        case 163:
          k = 68;
          break;
        case 164:
          k = 37;
          break;
        case 165:
          k = 65;
          break;
        case 166:
          k = 3;
          break;
        case 167:
          k = 183;
          break;
        case 168:
          k = 1;
          break;
        case 169:
          k = 201;
          break;
        case 170:
          k = 195;
          break;
        case 171:
          k = 33;
          break;
        case 172:
          k = 214;
          break;
        case 173:
          k = 169;
          break;
        case 174:
          k = 134;
          break;
        case 175:
          k = 136;
          break;
        case 176:
          k = 30;
          break;
        case 177:
          k = 172;
          break;
        case 178:
          k = 120;
          break;
        case 179:
          k = 54;
          break;
        case 180:
          k = 217;
          break;
        case 181:
          k = 69;
          break;
        case 182:
          k = 115;
          break;
        case 183:
          k = 60;
          break;
        case 184:
          k = 41;
          break;
        case 185:
          k = 77;
          break;
        case 186:
          k = 18;
          break;
        case 187:
          k = 98;
          break;
        case 188:
          k = 173;
          break;
        case 189:
          k = 224;
          break;
        case 190:
          k = 162;
          break;
        case 191:
          k = 95;
          break;
        case 192:
          k = 43;
          break;
        case 193:
          k = 181;
          break;
        case 194:
          k = 38;
          break;
        case 195:
          k = 6;
          break;
        case 196:
          k = 232;
          break;
        case 197:
          k = 63;
          break;
        case 198:
          k = 166;
          break;
        case 199:
          k = 189;
          break;
        case 200:
          k = 202;
          break;
        case 201:
          k = 254;
          break;
        case 202:
          k = 220;
          break;
        case 203:
          k = 58;
          break;
        case 204:
          k = 179;
          break;
        case 205:
          k = 235;
          break;
        case 206:
          k = 64;
          break;
        case 207:
          k = 192;
          break;
        case 208:
          k = 203;
          break;
        case 209:
          k = 23;
          break;
        case 210:
          k = 121;
          break;
        case 211:
          k = 28;
          break;
        case 212:
          k = 128;
          break;
        case 213:
          k = 152;
          break;
        case 214:
          k = 110;
          break;
        case 215:
          k = 209;
          break;
        case 216:
          k = 71;
          break;
        case 217:
          k = 218;
          break;
        case 218:
          k = 36;
          break;
        case 219:
          k = 106;
          break;
        case 220:
          k = 12;
          break;
        case 221:
          k = 132;
          break;
        case 222:
          k = 93;
          break;
        case 223:
          k = 150;
          break;
        case 224:
          k = 66;
          break;
        case 225:
          k = 149;
          break;
        case 226:
          k = 213;
          break;
        case 227:
          k = 191;
          break;
        case 228:
          k = 237;
          break;
        case 229:
          k = 57;
          break;
        case 230:
          k = 249;
          break;
        case 231:
          k = 140;
          break;
        case 232:
          k = 178;
          break;
        case 233:
          k = 46;
          break;
        case 234:
          k = 176;
          break;
        case 235:
          k = 233;
          break;
        case 236:
          k = 238;
          break;
        case 237:
          k = 35;
          break;
        case 238:
          k = 20;
          break;
        case 239:
          k = 13;
          break;
        case 240:
          k = 222;
          break;
        case 241:
          k = 116;
          break;
        case 242:
          k = 78;
          break;
        case 243:
          k = 51;
          break;
        case 244:
          k = 142;
          break;
        case 245:
          k = 141;
          break;
        case 246:
          k = 96;
          break;
        case 247:
          k = 113;
          break;
        case 248:
          k = 184;
          break;
        case 249:
          k = 161;
          break;
        case 250:
          k = 144;
          break;
        case 251:
          k = 182;
          break;
        case 252:
          k = 159;
          break;
        case 253:
          k = 34;
          break;
        case 254:
          k = 221;
          break;
        default:
          k = 208;
          break;
      }
      int m = (p1 ^ p2);
      int key = k;
      int l = (m & 255) - key;
      if (l < 0) {
        l += 256;
      }
      int n = ((m & 65535) >>> 8) - key;
      if (n < 0) {
        n += 256;
      }
      for (k = 0; k < chars.length; k++) {
        if (k % 2 == 0) {
          chars[k] = (char) (chars[k] ^ l);
          l = ((l >>> 3 | l << 5) ^ chars[k]) & 255;
        } else {
          chars[k] = (char) (chars[k] ^ n);
          n = ((n >>> 3 | n << 5) ^ chars[k]) & 255;
        }
      }
      decodedStrings[i] = new String(chars).intern();
    }
    return decodedStrings[i];
  }
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  // Unpacks the string table in two blocks, each with its own key
  static {

    final int count = 7;
    String[] strings = new String[count];
    int stored = 0;
    String tmp = "";
    int len = ""
                        .length();
    char scale = '=';
    int idx = -1;
    int blockKey = 38;
    boolean lastBlock = false;
    while (true) {
      idx++;
      String str = tmp.substring(idx, idx + scale);
      char[] chars = str.toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0:
            mask = 14;
            break;
          case 1:
            mask = 108;
            break;
          case 2:
            mask = 93;
            break;
          case 3:
            mask = 73;
            break;
          case 4:
            mask = 45;
            break;
          case 5:
            mask = 72;
            break;
          default:
            mask = 94;
            break;
        }
        chars[k] = (char) (chars[k] ^ (blockKey ^ mask));
        k++;
      } while (k < chars.length);
      strings[stored++] = new String(chars).intern();
      if ((idx += scale) < len) {
        scale = tmp.charAt(idx);
        continue;
      }
      if (lastBlock) {
        break;
      }
      tmp = "";
      len = ""
                        .length();
      scale = '\u0006';
      idx = -1;
      blockKey = 89;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[count];
  }

}
