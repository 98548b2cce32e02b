package com.intellij.ide.license.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.survey.ActionContext;
import com.intellij.ide.survey.BannerAction;
import com.intellij.ide.survey.BannerModel;
import com.intellij.ide.survey.NotifiableItem;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class NotificationPanel<T extends BannerModel> extends BasePanel<T> {
	@NlsContexts.DialogTitle
	@Nullable
	private final String title;

	private JLabel label;

	private static final String[] encryptedStrings;
	private static final String[] decryptedStrings;

	// Unpacks the encoded string table: each blob holds length-prefixed segments XOR-masked per character.
	static {
		String[] strings = new String[17];
		int count = 0;
		for (int part = 0; part < 2; part++) {
			String blob = part == 0 ? "" : "";
			int length = blob.length();
			char segmentLength = part == 0 ? '\u0005' : '\u0006';
			int key = part == 0 ? 107 : 57;
			int index = -1;
			while (true) {
				index++;
				char[] chars = blob.substring(index, index + segmentLength).toCharArray();
				int position = 0;
				do {
					int mask;
					switch (position % 7) {
						case 0:
							mask = 122;
							break;
						case 1:
							mask = 75;
							break;
						case 2:
							mask = 66;
							break;
						case 3:
							mask = 92;
							break;
						case 4:
							mask = 19;
							break;
						case 5:
							mask = 88;
							break;
						default:
							mask = 101;
							break;
					}
					chars[position] = (char) (chars[position] ^ (key ^ mask));
					position++;
				} while (position < chars.length);
				strings[count++] = new String(chars).intern();
				if ((index += segmentLength) >= length) {
					break;
				}
				segmentLength = blob.charAt(index);
			}
		}
		encryptedStrings = strings;
		decryptedStrings = new String[17];
	}

	NotificationPanel(@NotNull T model, long cypher) {
		this(cypher ^ 0x6e7113af8f74L, model, null);
	}

	NotificationPanel(long cypher2, @NotNull T model, @NlsContexts.DialogTitle @Nullable String title) {
		super(cypher2 ^ 0x20e904905f0eL, model);
		this.title = title;
		this.setLayout(new BorderLayout());
	}

	@NotNull
	static JBFont createTitleFont(long cypher) {
		return JBFont.regular().biggerOn(7.0F).asBold();
	}

	void updateLabelVisibility(boolean visible, char keyHigh, int keyMiddle, short keyLow) {
		this.label.setVisible(visible && this.label.getText() != null);
	}

	@Override
	final void initComponents(long cypher) {
		long labelKey = cypher ^ 0xd6dee6f1f9bL;
		long actionsKey = cypher ^ 0x726f3b96da1bL;
		long contentKey = cypher ^ 0x10a25fb931a4L;

		this.label = this.createTitleLabel(labelKey);
		this.add(this.label, decrypt(-1456580910 + -(char) -196, 1456711980 - (char) -19834, (int) cypher));
		JPanel actionsPanel = this.createActionsPanel((char) ((int) (actionsKey >>> 48)), (int) (actionsKey << 16 >>> 32), (short) ((int) (actionsKey << 48 >>> 48)));
		this.add(actionsPanel, decrypt(-1456580910 + -(char) -197, -1456580910 + -(char) -50, (int) cypher));
		JPanel contentPanel = this.createContentPanel((char) ((int) (contentKey >>> 48)), (int) (contentKey << 16 >>> 32), actionsPanel, (short) ((int) (contentKey << 48 >>> 48)));
		if (contentPanel != null) {
			this.add(contentPanel, decrypt(-1456580910 + -(char) -194, 1456580910 + (char) -3872, (int) cypher));
		}
	}

	@NotNull
	JLabel createTitleLabel(long cypher) {
		long fontKey = cypher ^ 0x1ae66d9ab03dL;
		long indentKey = cypher ^ 0x7c230c90fc65L;
		JLabel titleLabel = new JLabel(this.title);
		titleLabel.setFont(createTitleFont(fontKey));
		titleLabel.setBorder(JBUI.Borders.empty(24, this.getTitleIndent(indentKey), 20, 0));
		titleLabel.setVisible(false);

		return titleLabel;
	}

	@NotNull
	abstract JPanel createActionsPanel(char keyHigh, int keyMiddle, short keyLow);

	protected boolean isDismissible() {
		return false;
	}

	@Nullable
	JPanel createContentPanel(char keyHigh, int keyMiddle, @Nullable JPanel actionsPanel, short keyLow) {
		// The three key parts are packed back into one long.
		long cypher = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
		long panelKey = cypher ^ 0x28ad7a69cbadL;
		long notificationsKey = cypher ^ 0x2416d99ec31bL;
		JBPanel bannerPanel = createBannerPanel(panelKey);
		this.model.processNotifications(ActionContext.ERROR, ActionContext.INFO, pair -> {
			long key = 127594108317977L ^ 0x6698083490a7L;
			NotifiableItem error = pair.first;
			NotifiableItem info = pair.second;
			if (error != null) {
				this.fillBanner(error, key, bannerPanel, actionsPanel, ActionContext.ERROR, EditorNotificationPanel.Status.Error);
				return;
			}

			if (info != null) {
				this.fillBanner(info, key, bannerPanel, actionsPanel, ActionContext.INFO, EditorNotificationPanel.Status.Info);
				return;
			}

			this.fillBanner(null, key, bannerPanel, actionsPanel, null, null);
		}, (char) ((int) (notificationsKey >>> 48)), (int) (notificationsKey << 16 >>> 32), (short) ((int) (notificationsKey << 48 >>> 48)));
		bannerPanel.setBorder(JBUI.Borders.empty(1));

		return bannerPanel;
	}

	private void fillBanner(
			@NlsSafe @Nullable NotifiableItem item,
			long cypher,
			@NotNull JPanel panel,
			@Nullable JComponent component,
			@Nullable ActionContext actionContext,
			@Nullable EditorNotificationPanel.Status status
	) {
		long indentKey = cypher ^ 0x6ea56d999861L;
		long bannerKey = cypher ^ 0xf5d3fc5198fL;
		panel.removeAll();
		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
		GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
		layout.setHorizontalGroup(horizontalGroup);
		layout.setVerticalGroup(verticalGroup);

		int inset = this.isDismissible() ? 0 : this.getTitleIndent(indentKey);
		if (component != null) {
			component.setBorder(JBUI.Borders.empty(0, inset));
		}

		if (item != null && actionContext != null && status != null) {
			int textWidth;
			switch (this.context) {
				case WIDE -> textWidth = 450;
				case NARROW -> textWidth = 320;
				default -> throw new IllegalStateException(String.valueOf(this.context));
			}

			int bannerWidth;
			switch (this.context) {
				case WIDE -> bannerWidth = 660;
				case NARROW -> bannerWidth = 480;
				default -> throw new IllegalStateException(String.valueOf(this.context));
			}

			int scaledWidth = JBUI.scale(bannerWidth);
			String message = item.getMessage();
			String html = HtmlChunk.raw(message).wrapWith(HtmlChunk.div(decrypt(642505140 - (char) -21078, 642505140 - (char) -23211, (int) cypher) + textWidth + decrypt(642505140 - (char) -21081, -642505140 - -31231, (int) cypher))).wrapWith(HtmlChunk.html()).toString();
			InlineBanner banner = new HtmlBanner(this, html, status);
			for (BannerAction action : item.getActions()) {
				banner.addAction(action.getText(), () -> {
					long key = 55792072378459L ^ 0x33fbdb14418L;
					action.getAction().handle(this.model.getValue((char) ((int) (key >>> 48)), (int) (key << 16 >>> 32), ActionContext.TARGET, (short) ((int) (key << 48 >>> 48))));
				});
			}
			customizeBanner(bannerKey, banner);

			boolean closable = item.isClosable();
			if (closable) {
				banner.setCloseAction(() -> {
					long key = 112610952107477L ^ 0x491734166c32L;
					this.model.setItem(actionContext, null, key);
				});
			}
			banner.showCloseButton(closable);
			horizontalGroup.addComponent(banner, scaledWidth, scaledWidth, scaledWidth);
			verticalGroup.addComponent(banner);

			if (component != null && this.isContentBelowBanner()) {
				// Keep the content clear of the banner panel's current height.
				component.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(), inset, 0, inset), new Insets(0, 0, 0, 0))));
			}

			if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
				AccessibleAnnouncerUtil.announce(banner,
						IdeBundle.message(decrypt(642505140 - (char) -21080, 642505140 - (char) -15371, (int) cypher))
								+ decrypt(642505140 - (char) -21083, -642505140 - -(char) -15296, (int) cypher) + message,
						false);
			}
		}

		this.revalidate();
		this.repaint();
	}

	// Decodes an entry of the string table and caches the result.
	private static String decrypt(int id, int seed, int key) {
		int slot = (id ^ key ^ 0xffffcdb7) & 0xffff;
		if (decryptedStrings[slot] == null) {
			char[] chars = encryptedStrings[slot].toCharArray();
			int offset;
			switch (chars[0] & 0xff) {
				case 0: offset = 159; break;
				case 1: offset = 182; break;
				case 2: offset = 3; break;
				case 3: offset = 80; break;
				case 4: offset = 6; break;
				case 5: offset = 237; break;
				case 6: offset = 45; break;
				case 7: offset = 250; break;
				case 8: offset = 212; break;
				case 9: offset = 17; break;
				case 10: offset = 117; break;
				case 11: offset = 104; break;
				case 12: offset = 170; break;
				case 13: offset = 246; break;
				case 14: offset = 127; break;
				case 15: offset = 56; break;
				case 16: offset = 55; break;
				case 17: offset = 219; break;
				case 18: offset = 68; break;
				case 19: offset = 136; break;
				case 20: offset = 62; break;
				case 21: offset = 141; break;
				case 22: offset = 177; break;
				case 23: offset = 76; break;
				case 24: offset = 7; break;
				case 25: offset = 174; break;
				case 26: offset = 125; break;
				case 27: offset = 19; break;
				case 28: offset = 221; break;
				case 29: offset = 224; break;
				case 30: offset = 61; break;
				case 31: offset = 194; break;
				case 32: offset = 135; break;
				case 33: offset = 31; break;
				case 34: offset = 231; break;
				case 35: offset = 171; break;
				case 36: offset = 144; break;
				case 37: offset = 186; break;
				case 38: offset = 161; break;
				case 39: offset = 25; break;
				case 40: offset = 44; break;
				case 41: offset = 152; break;
				case 42: offset = 189; break;
				case 43: offset = 247; break;
				case 44: offset = 206; break;
				case 45: offset = 139; break;
				case 46: offset = 102; break;
				case 47: offset = 122; break;
				case 48: offset = 133; break;
				case 49: offset = 40; break;
				case 50: offset = 9; break;
				case 51: offset = 111; break;
				case 52: offset = 155; break;
				case 53: offset = 196; break;
				case 54: offset = 81; break;
				case 55: offset = 235; break;
				case 56: offset = 23; break;
				case 57: offset = 110; break;
				case 58: offset = 188; break;
				case 59: offset = 71; break;
				case 60: offset = 202; break;
				case 61: offset = 158; break;
				case 62: offset = 16; break;
				case 63: offset = 213; break;
				case 64: offset = 168; break;
				case 65: offset = 79; break;
				case 66: offset = 198; break;
				case 67: offset = 41; break;
				case 68: offset = 96; break;
				case 69: offset = 0; break;
				case 70: offset = 245; break;
				case 71: offset = 118; break;
				case 72: offset = 100; break;
				case 73: offset = 46; break;
				case 74: offset = 101; break;
				case 75: offset = 138; break;
				case 76: offset = 134; break;
				case 77: offset = 38; break;
				case 78: offset = 190; break;
				case 79: offset = 153; break;
				case 80: offset = 66; break;
				case 81: offset = 20; break;
				case 82: offset = 253; break;
				case 83: offset = 146; break;
				case 84: offset = 131; break;
				case 85: offset = 32; break;
				case 86: offset = 150; break;
				case 87: offset = 27; break;
				case 88: offset = 200; break;
				case 89: offset = 70; break;
				case 90: offset = 145; break;
				case 91: offset = 53; break;
				case 92: offset = 191; break;
				case 93: offset = 163; break;
				case 94: offset = 207; break;
				case 95: offset = 94; break;
				case 96: offset = 218; break;
				case 97: offset = 180; break;
				case 98: offset = 130; break;
				case 99: offset = 105; break;
				case 100: offset = 225; break;
				case 101: offset = 95; break;
				case 102: offset = 30; break;
				case 103: offset = 90; break;
				case 104: offset = 98; break;
				case 105: offset = 112; break;
				case 106: offset = 197; break;
				case 107: offset = 91; break;
				case 108: offset = 178; break;
				case 109: offset = 166; break;
				case 110: offset = 120; break;
				case 111: offset = 179; break;
				case 112: offset = 142; break;
				case 113: offset = 243; break;
				case 114: offset = 107; break;
				case 115: offset = 13; break;
				case 116: offset = 50; break;
				case 117: offset = 84; break;
				case 118: offset = 115; break;
				case 119: offset = 34; break;
				case 120: offset = 10; break;
				case 121: offset = 148; break;
				case 122: offset = 121; break;
				case 123: offset = 18; break;
				case 124: offset = 15; break;
				case 125: offset = 33; break;
				case 126: offset = 222; break;
				case 127: offset = 216; break;
				case 128: offset = 244; break;
				case 129: offset = 85; break;
				case 130: offset = 165; break;
				case 131: offset = 175; break;
				case 132: offset = 12; break;
				case 133: offset = 11; break;
				case 134: offset = 126; break;
				case 135: offset = 211; break;
				case 136: offset = 209; break;
				case 137: offset = 59; break;
				case 138: offset = 183; break;
				case 139: offset = 28; break;
				case 140: offset = 72; break;
				case 141: offset = 173; break;
				case 142: offset = 58; break;
				case 143: offset = 88; break;
				case 144: offset = 147; break;
				case 145: offset = 129; break;
				case 146: offset = 156; break;
				case 147: offset = 185; break;
				case 148: offset = 97; break;
				case 149: offset = 240; break;
				case 150: offset = 65; break;
				case 151: offset = 187; break;
				case 152: offset = 5; break;
				case 153: offset = 215; break;
				case 154: offset = 116; break;
				case 155: offset = 26; break;
				case 156: offset = 47; break;
				case 157: offset = 205; break;
				case 158: offset = 93; break;
				case 159: offset = 193; break;
				case 160: offset = 60; break;
				case 161: offset = 251; break;
				case 162: offset = 249; break;
				case 163: offset = 203; break;
				case 164: offset = 234; break;
				case 165: offset = 239; break;
				case 166: offset = 123; break;
				case 167: offset = 92; break;
				case 168: offset = 128; break;
				case 169: offset = 169; break;
				case 170: offset = 8; break;
				case 171: offset = 109; break;
				case 172: offset = 22; break;
				case 173: offset = 157; break;
				case 174: offset = 119; break;
				case 175: offset = 228; break;
				case 176: offset = 14; break;
				case 177: offset = 82; break;
				case 178: offset = 42; break;
				case 179: offset = 229; break;
				case 180: offset = 69; break;
				case 181: offset = 140; break;
				case 182: offset = 21; break;
				case 183: offset = 236; break;
				case 184: offset = 160; break;
				case 185: offset = 137; break;
				case 186: offset = 242; break;
				case 187: offset = 67; break;
				case 188: offset = 64; break;
				case 189: offset = 181; break;
				case 190: offset = 248; break;
				case 191: offset = 184; break;
				case 192: offset = 83; break;
				case 193: offset = 167; break;
				case 194: offset = 226; break;
				case 195: offset = 199; break;
				case 196: offset = 39; break;
				case 197: offset = 36; break;
				case 198: offset = 254; break;
				case 199: offset = 208; break;
				case 200: offset = 176; break;
				case 201: offset = 204; break;
				case 202: offset = 230; break;
				case 203: offset = 238; break;
				case 204: offset = 164; break;
				case 205: offset = 43; break;
				case 206: offset = 87; break;
				case 207: offset = 48; break;
				case 208: offset = 113; break;
				case 209: offset = 162; break;
				case 210: offset = 52; break;
				case 211: offset = 106; break;
				case 212: offset = 124; break;
				case 213: offset = 73; break;
				case 214: offset = 89; break;
				case 215: offset = 29; break;
				case 216: offset = 172; break;
				case 217: offset = 51; break;
				case 218: offset = 192; break;
				case 219: offset = 214; break;
				case 220: offset = 149; break;
				case 221: offset = 54; break;
				case 222: offset = 49; break;
				case 223: offset = 78; break;
				case 224: offset = 233; break;
				case 225: offset = 77; break;
				case 226: offset = 132; break;
				case 227: offset = 57; break;
				case 228: offset = 143; break;
				case 229: offset = 1; break;
				case 230: offset = 2; break;
				case 231: offset = 151; break;
				case 232: offset = 252; break;
				case 233: offset = 232; break;
				case 234: offset = 75; break;
				case 235: offset = 154; break;
				case 236: offset = 99; break;
				case 237: offset = 63; break;
				case 238: offset = 223; break;
				case 239: offset = 74; break;
				case 240: offset = 217; break;
				case 241: offset = 241; break;
				case 242: offset = 220; break;
				case 243: offset = 227; break;
				case 244: offset = 24; break;
				case 245: offset = 103; break;
				case 246: offset = 255; break;
				case 247: offset = 37; break;
				case 248: offset = 195; break;
				case 249: offset = 86; break;
				case 250: offset = 210; break;
				case 251: offset = 35; break;
				case 252: offset = 114; break;
				case 253: offset = 201; break;
				case 254: offset = 4; break;
				default: offset = 108; break;
			}
			int mixed = seed ^ key;
			int evenKey = (mixed & 0xff) - offset;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((mixed & 0xffff) >>> 8) - offset;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				} else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			decryptedStrings[slot] = new String(chars).intern();
		}
		return decryptedStrings[slot];
	}
}
