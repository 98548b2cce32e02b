package com.intellij.ide.consent;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.about.ConsentStatusPanel;
import com.intellij.ide.gdpr.Consent;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.bean.cache.OAuthProviderSource;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentDialogPanel extends JPanel implements Disposable {

  private static final Logger LOG = Logger.getInstance(ConsentDialogPanel.class);

  private final ConsentHost host;
  private final String productName;
  private ConsentController controller;
  private ConsentListener settings;
  private final Runnable onClose;
  private final @Nullable ConsentModel consentWrapper;

  static final private String[] encodedStrings;
  static private final String[] decodedStrings;

  // Fills the encoded string table.
  static {
    String[] table = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int seed = 72;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 28; break;
          case 1: mask = 73; break;
          case 2: mask = 99; break;
          case 3: mask = 107; break;
          case 4: mask = 23; break;
          case 5: mask = 92; break;
          default: mask = 37; break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      seed = 23;
      lastBlock = true;
    }
    encodedStrings = table;
    decodedStrings = new String[39];
  }

  public ConsentDialogPanel(final @NotNull ConsentHost host,
                            long key,
                            final @NotNull Runnable onClose,
                            final @NotNull @NlsSafe DialogMode mode,
                            final @NotNull @NlsSafe String productName) {
    super();
    this.productName = productName;
    this.host = host;
    this.onClose = onClose;
    Consent consent = mode == DialogMode.LOGIN_ONLY ? null : ConsentSource.getConsent(key ^ 0x35f37972f449L);
    this.consentWrapper = consent != null ? new ConsentModel(consent, key ^ 0x35e857c5e208L) : null;
    this.host.addListener(new HostListener(this), key ^ 0x70e19d16d9adL);
    initLayout(key ^ 0x6135bb00a6b1L, mode);
    setBackground(JBColor.background());
    ShowHandler showHandler = new ShowHandler(this);
    host.addListener(showHandler, key ^ 0x70e19d16d9adL);
  }

  @Override
  public void dispose() {
    long key = 11370095082587L;
    if (evaluate(settings, key ^ 0x468d17c05108L)) {
      settings.cancel(key ^ 0x763557f1b38cL);
    }
    if (evaluate(controller, key ^ 0x468d17c05108L)) {
      controller.dispose(key ^ 0x763557f1b38cL);
    }
  }

  private void initLayout(long key, final @NotNull DialogMode mode) {
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;
    c.weightx = 1f;
    c.insets = JBInsets.emptyInsets();
    c.fill = GridBagConstraints.HORIZONTAL;
    add(createLinkPanel(key ^ 0x15f390e6e78L), c);
    c.fill = GridBagConstraints.NONE;
    Icon applicationIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
    Icon bigCheckMarkIcon = AllIcons.General.SuccessLogin;
    JLabel iconLabel = new JLabel();
    if (applicationIcon != null) {
      c.gridy++;
      c.insets = JBUI.insetsBottom(24);
      iconLabel.setIcon(applicationIcon);
      add(iconLabel, c);
    }
    c.gridy++;
    c.insets = JBInsets.emptyInsets();
    final String title = mode.getTitle(productName, key ^ 0x6fb45f3f4d51L);
    final JLabel header = new JLabel(title);
    header.setFont(JBFont.h1());
    add(header, c);
    host.addCardListener(key ^ 0x4775f99b0788L, cardType -> {
      long lambdaKey = 67205483104159L;
      iconLabel.setIcon(cardType == CardType.SUCCESS ? bigCheckMarkIcon : applicationIcon);
      header.setText(cardType == CardType.SUCCESS ?
                     IdeBundle.message(decodeString(-2129887500 - -(char) -22888, 2129887500 - (char) -1898, (int) lambdaKey),
                                       new Object[]{productName}) :
                     title);
    });
    final JComponent crdInputPanel = createFooterPanel(key ^ 0x6b29193de81cL);
    final JComponent crdSuccessPanel = createSuccessPanel(key ^ 0x504df68c743cL);
    final JComponent crdVerificationPanel = createVerificationPanel(key ^ 0x44174f51ad40L);

    final CardLayout fields = new CardLayout();
    final JPanel fieldsPanel = new JPanel(fields);
    fieldsPanel.setOpaque(false);
    fieldsPanel.add(CardType.INPUT.name(), crdInputPanel);
    fieldsPanel.add(CardType.SUCCESS.name(), crdSuccessPanel);
    fieldsPanel.add(decodeString(-1672322130 - 14484, 1672322130 + 3768, (int) key), crdVerificationPanel);
    fields.show(fieldsPanel, mode.getInitialCard(host, key ^ 0x70b99e754423L));
    if (mode == DialogMode.RELOAD) {
      host.addListener(new ReloadListener(this), key ^ 0x11d426167f1cL);
    } else {
      final PanelLayoutListener named = new PanelLayoutListener(this, fields, fieldsPanel);
      host.addListener(named, key ^ 0x11d426167f1cL);
      host.addCardListener(key ^ 0x4775f99b0788L, named);
    }
    c.gridy++;
    c.fill = GridBagConstraints.BOTH;
    c.weighty = 1.0;
    add(fieldsPanel, c);
  }

  private JComponent createLinkPanel(long key) {
    JBBox panel = JBBox.createHorizontalBox();
    panel.setMinimumSize(new Dimension(0, 75));
    panel.setPreferredSize(new Dimension(0, 75));

    panel.setOpaque(false);
    ActionLink actionLink = new ActionLink(IdeBundle.message(decodeString(-1520674140 - 5441, 1520674140 + 7430, (int) key), new Object[0]), e -> {
        long lambdaKey = 51539328261008L;
        if (evaluate(controller, lambdaKey ^ 0x6205b6e076c3L)) {
          controller.loginRequested(lambdaKey ^ 0x52bdf6d19447L);
        }});
    actionLink.setVisible(false);
    actionLink.setBorder(JBUI.Borders.empty(12));

    actionLink.setAlignmentX(0.0f);
    actionLink.setAlignmentY(0.0f);
    host.addListener(new LinkListener(this, actionLink), key ^ 0x108b1f181164L);
    panel.add(actionLink);
    return panel;
  }

  private JComponent createSuccessPanel(long key) {
    JPanel panelWrapper = new JPanel(new GridBagLayout());
    panelWrapper.setOpaque(false);
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.fill = 0;
    c.anchor = 10;
    c.weightx = 1.0;
    c.insets = JBUI.insetsTop(22);
    if (consentWrapper != null) {
      panelWrapper.add(consentWrapper, c);
    } else {
      panelWrapper.add(Box.createVerticalStrut(40), c);
    }
    c.gridy++;
    c.insets = JBUI.insetsTop(26);
    final JButton closeButton = ButtonFactory.createButton(
      IdeBundle.message(decodeString(1792906530 + (char) -13822, -1792906530 + -(char) -24331, (int) key), new Object[0]),
      e -> close(62098270162233L ^ 0x22ec9818a877L),
      key ^ 0x4162a6538f9dL
    );
    closeButton.setPreferredSize(new JBDimension(121, 38));
    closeButton.setMinimumSize(new JBDimension(121, 38));
    panelWrapper.add(closeButton, c);
    c.gridy++;
    c.weighty = 1.0;
    c.insets = JBInsets.emptyInsets();
    panelWrapper.add(Box.createGlue(), c);
    c.gridy++;
    c.weighty = 0.0;
    c.anchor = 17;
    c.insets = JBUI.insets(0, 20, 20, 0);
    final ConsentStatusPanel consentStatusPanel = new ConsentStatusPanel(key ^ 0x5723dd177f29L, host);
    consentStatusPanel.setOpaque(false);
    panelWrapper.add(consentStatusPanel, c);
    return panelWrapper;
  }

  void close(long key) {
    if (consentWrapper != null) {
      consentWrapper.close(key ^ 0x4b43d90ccd39L);
    }
    onClose.run();
  }

  private JComponent createVerificationPanel(long key) {
    final JPanel panelWrapper = new JPanel(new GridBagLayout());
    panelWrapper.setOpaque(false);
    final GridBag g = new GridBag().setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0).setDefaultInsets(JBInsets.emptyInsets());
    final JEditorPane editorPane = new JEditorPane();
    editorPane.setEditable(false);
    editorPane.setContentType(decodeString(-754701060 + -(char) -22877, -754701060 + -(char) -27929, (int) key));
    editorPane.setOpaque(false);
    HyperlinkHandler h = new HyperlinkHandler(this, editorPane);
    editorPane.addHyperlinkListener(h);
    editorPane.setAlignmentX(0.5f);
    JBTextField textField = new JBTextField();
    TextFieldSupport.install(textField);
    textField.setAlignmentX(0.5f);
    textField.getEmptyText().setText(IdeBundle.message(decodeString(-754701060 + -(char) -22882, -754701060 + -(char) -31164, (int) key), new Object[0]));
    textField.setOpaque(false);
    textField.addKeyListener(new KeyHandler(this, textField));
    textField.getDocument().addDocumentListener(new DocumentHandler(this, textField));
    final JButton submitButton = ButtonFactory.createButton(
      IdeBundle.message(decodeString(-754701060 + -(char) -22883, -754701060 + -(char) -30302, (int) key), new Object[0]),
      e -> submitText(textField, 116644676319137L ^ 0x566f354d5114L),
      key ^ 0x55381f8e56e1L
    );
    submitButton.setPreferredSize(new JBDimension(121, 38));
    submitButton.setMinimumSize(new JBDimension(121, 38));
    host.addListener(new SubmitHandler(this, editorPane, textField, submitButton), key ^ 0x55c36947d25cL);
    host.addListener(new FieldChangeHandler(this, textField), key ^ 0x55c36947d25cL);
    panelWrapper.add(editorPane, g.nextLine().next().insets(20, 120, 0, 120));
    panelWrapper.add(textField, g.nextLine().next().insets(22, 150, 0, 150));
    panelWrapper.add(submitButton, g.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
    panelWrapper.add(Box.createVerticalGlue(), g.nextLine().next().weighty(1.0));
    return panelWrapper;
  }

  private void submitText(JTextComponent textField, long key) {
    if (!evaluate(controller, key ^ 0x70a318884be6L)) {
      ConsentDialogPanel.setNameProperties(textField,
                                           IdeBundle.message(decodeString(-1093779150 - 31866, 1093779150 + 17191, (int) key), new Object[0]),
                                           key ^ 0x2d6b42ee3c77L);
      return;
    }
    final String text = textField.getText().trim();
    controller.emailEntered(text, key ^ 0x1fa8eec4460fL);
    FUConsentDialogCollector.getInstance(key ^ 0x731e25e674cbL).logEmailSubmitted(key ^ 0x199c1d8cc19aL);
  }

  private static void setNameProperties(final @NotNull JComponent component, @Nls final @Nullable String name, long key) {
    String nameKey = decodeString(-64748580 - 2830, -64748580 - 10910, (int) key);
    String nameValue = name != null ? decodeString(-64748580 - 2843, -64748580 - 15695, (int) key) : null;
    String testKey = decodeString(-64748580 - 2844, -64748580 - 32045, (int) key);
    component.putClientProperty(nameKey, nameValue);
    component.putClientProperty(testKey, name);
  }

  // True when the entity exists and has not been disposed yet.
  private static boolean evaluate(final Dialog dialog, long key) {
    return dialog != null && !dialog.isDisposed(key ^ 0x36702c3f3558L);
  }

  private JComponent createFooterPanel(long key) {
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    final GridBag g = new GridBag()
      .setDefaultAnchor(GridBagConstraints.CENTER)
      .setDefaultFill(GridBagConstraints.NONE)
      .setDefaultWeightX(0, 1)      // left margin
      .setDefaultWeightX(1, 0)      // sign-in options
      .setDefaultWeightX(2, 1)      // right margin
      .setDefaultWeightY(0);
    final JComponent nbStatusPanel = createOptionsPanel(key ^ 0xa5d3095a640L);

    final JLabel orSignInWithLabel = new JLabel(IdeBundle.message(decodeString(-2056226160 + -(char) -18556, -2056226160 + -(char) -3653, (int) key), new Object[0]));
    orSignInWithLabel.setForeground(JBColor.GRAY);
    final ActionLink featuresLink = new ActionLink(IdeBundle.message(decodeString(-2056226160 + -(char) -18557, 2056226160 + (char) -22661, (int) key), new Object[0]), e -> {
      final ExecutorService singleExecutor = AppExecutorUtil.getAppExecutorService();
      singleExecutor.submit(() -> {
        long lambdaKey = 125247003824517L;
        try {
          String memberFeaturesHtmlUrl;
          memberFeaturesHtmlUrl = ConsentUrls.getFeaturesUrl(lambdaKey ^ 0x567239062fa8L);
          BrowserUtil.browse(memberFeaturesHtmlUrl);
        }
        catch (IOException e1) {
          LOG.error(decodeString(-1462479060 + -(char) -23661, 1462479060 + (char) -16706, (int) lambdaKey), e1);
        }
      });
    });
    final ActionLink aboutMemberLink =
      new ActionLink(IdeBundle.message(decodeString(-2056226160 + -(char) -18554, 2056226160 + 32646, (int) key), new Object[0]),
                     e -> BrowserUtil.browse(decodeString(442230180 - (char) -13730, -442230180 - -26636, (int) 55572139653467L)));
    final JLabel alreadyConnectedLabel = new JLabel(IdeBundle.message(decodeString(-2056226160 + -(char) -18555, -2056226160 + -(char) -6885, (int) key), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
    final ActionLink emailVerificationLink = new ActionLink(IdeBundle.message(decodeString(-2056226160 + -(char) -18552, -2056226160 + -(char) -23493, (int) key), new Object[0]), e -> {
      long lambdaKey = 2212033685565L;
      if (evaluate(controller, lambdaKey ^ 0x4ed95ec1456eL)) {
        controller.resendEmailRequested(lambdaKey ^ 0x7e611ef0a7eaL);
      }
      FUConsentDialogCollector.getInstance(lambdaKey ^ 0x4d6463af7a43L).logResendRequested(lambdaKey ^ 0x2c0eab24527L);
      host.refresh(true, lambdaKey ^ 0x5a42c88b2f1eL, null);
    });
    final JBBox alreadyConnectedLabelBox = JBBox.createHorizontalBox();
    alreadyConnectedLabelBox.add(alreadyConnectedLabel);
    alreadyConnectedLabelBox.add(Box.createHorizontalStrut(5));
    alreadyConnectedLabelBox.add(emailVerificationLink);
    alreadyConnectedLabelBox.setVisible(false);
    final var c = new ToggleListener(this, alreadyConnectedLabelBox);
    host.addListener(c, key ^ 0x7afd3f2b9700L);
    final JBBox footerBox = JBBox.createHorizontalBox();
    footerBox.add(orSignInWithLabel);
    footerBox.add(Box.createHorizontalStrut(5));
    footerBox.add(featuresLink);
    footerBox.setBorder(JBUI.Borders.empty());
    panel.add(Box.createHorizontalGlue(), g.nextLine().next());
    panel.add(nbStatusPanel, g.next().insets(JBUI.insetsTop(32)));
    panel.add(Box.createHorizontalGlue(), g.next());

    panel.add(footerBox, g.nextLine().next().coverLine(3).insetTop(22));
    panel.add(alreadyConnectedLabelBox, g.nextLine().next().coverLine(3).insetTop(25));
    panel.add(Box.createVerticalGlue(), g.nextLine().next().coverLine(3).weighty(1.0));
    panel.add(aboutMemberLink, g.nextLine().next().coverLine(3).insetBottom(16));
    return panel;
  }

  @NotNull
  private JComponent createOptionsPanel(long key) {
    final JPanel panel = new JPanel(new GridBagLayout());
    panel.setOpaque(false);
    panel.setBorder(JBUI.Borders.empty());
    final GridBag g = new GridBag().setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL).setDefaultPaddingX(0)
      .setDefaultInsets(JBUI.emptyInsets());
    final JButton notLetmeConfigureLaterButton = ButtonFactory.createButton(
      IdeBundle.message(decodeString(-1241888250 - -6979, 1241888250 + 5338, (int) key), new Object[0]),
      e -> reportEvent(null, e, 96061286420663L ^ 0x5adcdd41f1e3L),
      key ^ 0x705b7977b5fdL
    );
    notLetmeConfigureLaterButton.setPreferredSize(new JBDimension(230, 38));
    notLetmeConfigureLaterButton.setMinimumSize(new JBDimension(230, 38));
    panel.add(notLetmeConfigureLaterButton, g.nextLine().next());
    fetchInBackground((pairs) -> {
      long lambdaKey = 119018162625098L;
      if (!pairs.isEmpty()) {
        panel.add(createSeparator(lambdaKey ^ 0x514d15987d24L), g.nextLine().next().insets(5, 0, 5, 0));
        final JBBox box = createBox();
        pairs.forEach((pair) -> {
          if (box.getComponentCount() > 0) {
            box.add(Box.createHorizontalGlue());
          }
          JComponent button = createIconButton(pair.first, pair.second, 117767993227736L ^ 0x4894f41f21b2L);
          box.add(button);
        });
        panel.add(box, g.nextLine().next());
        revalidate();
      }
    }, key ^ 0x26411d55274eL);
    return panel;
  }

  @NotNull
  private static JBBox createBox() {
    return new SpacerBox(0);
  }

  private JComponent createIconButton(final OAuthProviderSource provider,
                                      Image image,
                                      long key) {
    JButton button = new IconButton(this);
    button.getAccessibleContext().setAccessibleName(provider.getName(key ^ 0x76e0df8c70b4L));
    Icon buttonIcon;
    if (image != null) {
      buttonIcon = new ImageIcon(image);
    } else {
      buttonIcon = AllIcons.General.NotificationWarning;
    }
    button.setIcon(buttonIcon);
    button.setOpaque(false);
    button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    button.setContentAreaFilled(false);
    button.addActionListener(e -> reportEvent(provider, e, 76355953510642L ^ 0x48f0dee729a6L));
    Dimension buttonSize = button.getPreferredSize();
    buttonSize.width = 30;
    button.setPreferredSize(buttonSize);
    return button;
  }

  private void fetchInBackground(Consumer<List<Pair<OAuthProviderSource, Image>>> consumer, long key) {
    host.getCompatibleOAuthProviders(key ^ 0x52f006c97b21L)
      .orTimeout(5000L, TimeUnit.MILLISECONDS)
      .exceptionally(e -> ContainerUtil.emptyList())
      .thenApplyAsync(loginConnectors -> ContainerUtil.map(loginConnectors, ConsentDialogPanel::loadPair),
                      AppExecutorUtil.getAppExecutorService())
      .thenAcceptAsync(consumer, EdtExecutorService.getInstance());
  }

  private static Pair<OAuthProviderSource, Image> loadPair(final OAuthProviderSource provider) {
    Image image = loadSvgIcon(9480423813478L ^ 0x3b63b735bb33L, provider);
    return new Pair<>(provider, image);
  }

  private static Image loadSvgIcon(long key, final OAuthProviderSource provider) {
    String source = UIUtil.isUnderDarcula()
                    ? provider.getDarkIcon(key ^ 0x13a307172bd9L)
                    : provider.getIcon(key ^ 0x1db34b86c440L);
    try {
      // one marker value is replaced by an inline SVG, everything else is loaded as a URL
      if (source.equals(decodeString(495051390 - (char) -17872, -495051390 - -(char) -8035, (int) key))) {
        String svg = decodeString(495051390 - (char) -17873, 495051390 - 29738, (int) key);
        return SVGLoader.load(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      return SVGLoader.load(new URL(source), 1.0F);
    }
    catch (IOException e) {
      LOG.warn(decodeString(495051390 - (char) -17870, 495051390 - (char) -23801, (int) key) + source, e);
    }
    catch (Exception e) {
      LOG.error(decodeString(495051390 - (char) -17871, 495051390 - (char) -17026, (int) key), e);
    }
    return null;
  }

  private void reportEvent(OAuthProviderSource provider, ActionEvent event, long key) {
    host.startLogin(provider, key ^ 0x7f0c9177fc31L);
    String providerId = provider != null
                        ? provider.getId(key ^ 0x14370488d7L)
                        : decodeString(543416220 + (char) -7249, 543416220 + (char) -1727, (int) key);
    FUConsentDialogCollector.getInstance(key ^ 0x42e5bb4f732aL).record(key ^ 0x38fe321e1b75L,
                                                                      ConsentDialogLinkAction.CONSENT_LINK_CLICKED,
                                                                      FUConsentDialogCollector.DIALOG_PLACE,
                                                                      providerId,
                                                                      FusInputEvent.from(event));
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    SeparatorWithText separator = new SeparatorWithText();
    separator.setCaption(IdeBundle.message(decodeString(-114686250 - 16742, 114686250 + 4650, (int) key), new Object[0]));
    separator.setCaptionCentered(true);
    separator.setFont(JBFont.regular());
    return separator;
  }

  private void showTooltip(final @NotNull @Nls String tooltipText,
                           final @NotNull JComponent linkComponent) {
    final JPanel wrapper = new JPanel();
    wrapper.add(new JLabel(tooltipText));
    wrapper.setBackground(JBColor.background());
    wrapper.setBorder(JBUI.Borders.customLine(JBColor.gray));
    final Popup popup = createPopup(linkComponent, wrapper);
    popup.show();
    final Alarm alarm = new Alarm(this);
    alarm.addRequest(() -> popup.hide(), 3000);
  }

  // Places the content centered above the component.
  private static Popup createPopup(JComponent component, JComponent content) {
    Dimension preferredSize = content.getPreferredSize();
    int x = component.getSize().width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, component);
    return PopupFactory.getSharedInstance().getPopup(component, content, point.x, point.y);
  }

  // Looks up and lazily decodes an entry of the encoded string table.
  @NotNull
  private static String decodeString(final int inc, final int offset, final int level) {
    final int index = (inc ^ level ^ 0xffffa20b) & 0xffff;
    String s = decodedStrings[index];
    if (s == null) {
      final char[] src = encodedStrings[index].toCharArray();
      final int firstChar1 = (src[0] & 0xFF);
      final int startPoint;
      switch (firstChar1) {
        case 0: startPoint = 0x29; break;
        case 1: startPoint = 0x43; break;
        case 2: startPoint = 0xce; break;
        case 3: startPoint = 0xae; break;
        case 4: startPoint = 0x9; break;
        case 5: startPoint = 0xff; break;
        case 6: startPoint = 0x91; break;
        case 7: startPoint = 0x82; break;
        case 8: startPoint = 0x24; break;
        case 9: startPoint = 0xab; break;
        case 10: startPoint = 0xa5; break;
        case 11: startPoint = 0x76; break;
        case 12: startPoint = 0x9c; break;
        case 13: startPoint = 0x92; break;
        case 14: startPoint = 0xf5; break;
        case 15: startPoint = 0xcb; break;
        case 16: startPoint = 0x84; break;
        case 17: startPoint = 0xf1; break;
        case 18: startPoint = 0x6c; break;
        case 19: startPoint = 0x27; break;
        case 20: startPoint = 0x20; break;
        case 21: startPoint = 0xd4; break;
        case 22: startPoint = 0xc7; break;
        case 23: startPoint = 0xa8; break;
        case 24: startPoint = 0x97; break;
        case 25: startPoint = 0x7a; break;
        case 26: startPoint = 0x3b; break;
        case 27: startPoint = 0xc8; break;
        case 28: startPoint = 0x16; break;
        case 29: startPoint = 0xc6; break;
        case 30: startPoint = 0x5f; break;
        case 31: startPoint = 0xc4; break;
        case 32: startPoint = 0x88; break;
        case 33: startPoint = 0x63; break;
        case 34: startPoint = 0xd3; break;
        case 35: startPoint = 0x70; break;
        case 36: startPoint = 0xf3; break;
        case 37: startPoint = 0x6f; break;
        case 38: startPoint = 0x6d; break;
        case 39: startPoint = 0x4e; break;
        case 40: startPoint = 0x12; break;
        case 41: startPoint = 0x4d; break;
        case 42: startPoint = 0xa1; break;
        case 43: startPoint = 0xd2; break;
        case 44: startPoint = 0x1; break;
        case 45: startPoint = 0x3f; break;
        case 46: startPoint = 0x4; break;
        case 47: startPoint = 0xb4; break;
        case 48: startPoint = 0x52; break;
        case 49: startPoint = 0xef; break;
        case 50: startPoint = 0x54; break;
        case 51: startPoint = 0x8e; break;
        case 52: startPoint = 0xa3; break;
        case 53: startPoint = 0x47; break;
        case 54: startPoint = 0xdf; break;
        case 55: startPoint = 0x31; break;
        case 56: startPoint = 0x50; break;
        case 57: startPoint = 0xee; break;
        case 58: startPoint = 0xfb; break;
        case 59: startPoint = 0x5; break;
        case 60: startPoint = 0x9d; break;
        case 61: startPoint = 0xaa; break;
        case 62: startPoint = 0x94; break;
        case 63: startPoint = 0xfa; break;
        case 64: startPoint = 0xac; break;
        case 65: startPoint = 0x53; break;
        case 66: startPoint = 0xd7; break;
        case 67: startPoint = 0x10; break;
        case 68: startPoint = 0xaf; break;
        case 69: startPoint = 0x5a; break;
        case 70: startPoint = 0x9a; break;
        case 71: startPoint = 0xcf; break;
        case 72: startPoint = 0xb2; break;
        case 73: startPoint = 0x98; break;
        case 74: startPoint = 0xba; break;
        case 75: startPoint = 0xd8; break;
        case 76: startPoint = 0x64; break;
        case 77: startPoint = 0x42; break;
        case 78: startPoint = 0x56; break;
        case 79: startPoint = 0x95; break;
        case 80: startPoint = 0xbf; break;
        case 81: startPoint = 0xb0; break;
        case 82: startPoint = 0x1b; break;
        case 83: startPoint = 0x1c; break;
        case 84: startPoint = 0x46; break;
        case 85: startPoint = 0xe9; break;
        case 86: startPoint = 0x25; break;
        case 87: startPoint = 0x8f; break;
        case 88: startPoint = 0x6; break;
        case 89: startPoint = 0xb3; break;
        case 90: startPoint = 0x2e; break;
        case 91: startPoint = 0x3; break;
        case 92: startPoint = 0xdb; break;
        case 93: startPoint = 0xf9; break;
        case 94: startPoint = 0xf8; break;
        case 95: startPoint = 0x38; break;
        case 96: startPoint = 0xdd; break;
        case 97: startPoint = 0x14; break;
        case 98: startPoint = 0xca; break;
        case 99: startPoint = 0x1e; break;
        case 100: startPoint = 0x8b; break;
        case 101: startPoint = 0xf4; break;
        case 102: startPoint = 0x19; break;
        case 103: startPoint = 0x68; break;
        case 104: startPoint = 0x11; break;
        case 105: startPoint = 0xb8; break;
        case 106: startPoint = 0x89; break;
        case 107: startPoint = 0x39; break;
        case 108: startPoint = 0xb5; break;
        case 109: startPoint = 0x4b; break;
        case 110: startPoint = 0x6b; break;
        case 111: startPoint = 0xd1; break;
        case 112: startPoint = 0x59; break;
        case 113: startPoint = 0x40; break;
        case 114: startPoint = 0x5c; break;
        case 115: startPoint = 0x72; break;
        case 116: startPoint = 0x61; break;
        case 117: startPoint = 0xad; break;
        case 118: startPoint = 0x66; break;
        case 119: startPoint = 0xb7; break;
        case 120: startPoint = 0x44; break;
        case 121: startPoint = 0x62; break;
        case 122: startPoint = 0xe7; break;
        case 123: startPoint = 0x8; break;
        case 124: startPoint = 0x78; break;
        case 125: startPoint = 0x7b; break;
        case 126: startPoint = 0x37; break;
        case 127: startPoint = 0xb9; break;
        case 128: startPoint = 0xe6; break;
        case 129: startPoint = 0x57; break;
        case 130: startPoint = 0x90; break;
        case 131: startPoint = 0x2f; break;
        case 132: startPoint = 0xfd; break;
        case 133: startPoint = 0x49; break;
        case 134: startPoint = 0xe0; break;
        case 135: startPoint = 0x93; break;
        case 136: startPoint = 0x3a; break;
        case 137: startPoint = 0xc1; break;
        case 138: startPoint = 0xe5; break;
        case 139: startPoint = 0x2d; break;
        case 140: startPoint = 0xe3; break;
        case 141: startPoint = 0x23; break;
        case 142: startPoint = 0x5e; break;
        case 143: startPoint = 0x74; break;
        case 144: startPoint = 0x17; break;
        case 145: startPoint = 0x2c; break;
        case 146: startPoint = 0x58; break;
        case 147: startPoint = 0x28; break;
        case 148: startPoint = 0xbc; break;
        case 149: startPoint = 0xde; break;
        case 150: startPoint = 0x26; break;
        case 151: startPoint = 0x81; break;
        case 152: startPoint = 0xf6; break;
        case 153: startPoint = 0x30; break;
        case 154: startPoint = 0xeb; break;
        case 155: startPoint = 0xc0; break;
        case 156: startPoint = 0x4a; break;
        case 157: startPoint = 0x9f; break;
        case 158: startPoint = 0x86; break;
        case 159: startPoint = 0x8c; break;
        case 160: startPoint = 0xd0; break;
        case 161: startPoint = 0x34; break;
        case 162: startPoint = 0x7c; break;
        case 163: startPoint = 0xc2; break;
        case 164: startPoint = 0x7; break;
        case 165: startPoint = 0x4c; break;
        case 166: startPoint = 0xa2; break;
        case 167: startPoint = 0x35; break;
        case 168: startPoint = 0xe; break;
        case 169: startPoint = 0x13; break;
        case 170: startPoint = 0xc9; break;
        case 171: startPoint = 0x41; break;
        case 172: startPoint = 0xd; break;
        case 173: startPoint = 0xa0; break;
        case 174: startPoint = 0x1f; break;
        case 175: startPoint = 0xb1; break;
        case 176: startPoint = 0x65; break;
        case 177: startPoint = 0x9b; break;
        case 178: startPoint = 0x71; break;
        case 179: startPoint = 0x8a; break;
        case 180: startPoint = 0x32; break;
        case 181: startPoint = 0xa4; break;
        case 182: startPoint = 0x67; break;
        case 183: startPoint = 0x33; break;
        case 184: startPoint = 0x80; break;
        case 185: startPoint = 0x83; break;
        case 186: startPoint = 0x36; break;
        case 187: startPoint = 0x75; break;
        case 188: startPoint = 0xb6; break;
        case 189: startPoint = 0xa; break;
        case 190: startPoint = 0xa9; break;
        case 191: startPoint = 0x21; break;
        case 192: startPoint = 0x85; break;
        case 193: startPoint = 0xdc; break;
        case 194: startPoint = 0x55; break;
        case 195: startPoint = 0x22; break;
        case 196: startPoint = 0x5d; break;
        case 197: startPoint = 0xfe; break;
        case 198: startPoint = 0xea; break;
        case 199: startPoint = 0x73; break;
        case 200: startPoint = 0x99; break;
        case 201: startPoint = 0xc3; break;
        case 202: startPoint = 0x1d; break;
        case 203: startPoint = 0xf; break;
        case 204: startPoint = 0x15; break;
        case 205: startPoint = 0x45; break;
        case 206: startPoint = 0x6a; break;
        case 207: startPoint = 0xc; break;
        case 208: startPoint = 0xec; break;
        case 209: startPoint = 0xf2; break;
        case 210: startPoint = 0x51; break;
        case 211: startPoint = 0xcd; break;
        case 212: startPoint = 0xb; break;
        case 213: startPoint = 0x2b; break;
        case 214: startPoint = 0x5b; break;
        case 215: startPoint = 0xf7; break;
        case 216: startPoint = 0xc5; break;
        case 217: startPoint = 0xa6; break;
        case 218: startPoint = 0x3d; break;
        case 219: startPoint = 0xe8; break;
        case 220: startPoint = 0x6e; break;
        case 221: startPoint = 0x7d; break;
        case 222: startPoint = 0x4f; break;
        case 223: startPoint = 0xcc; break;
        case 224: startPoint = 0xd5; break;
        case 225: startPoint = 0x2a; break;
        case 226: startPoint = 0xe4; break;
        case 227: startPoint = 0xbe; break;
        case 228: startPoint = 0x77; break;
        case 229: startPoint = 0x0; break;
        case 230: startPoint = 0x87; break;
        case 231: startPoint = 0xf0; break;
        case 232: startPoint = 0x60; break;
        case 233: startPoint = 0xbd; break;
        case 234: startPoint = 0xe2; break;
        case 235: startPoint = 0x7e; break;
        case 236: startPoint = 0x69; break;
        case 237: startPoint = 0x3c; break;
        case 238: startPoint = 0x9e; break;
        case 239: startPoint = 0xe1; break;
        case 240: startPoint = 0xa7; break;
        case 241: startPoint = 0x79; break;
        case 242: startPoint = 0xbb; break;
        case 243: startPoint = 0x48; break;
        case 244: startPoint = 0x7f; break;
        case 245: startPoint = 0x96; break;
        case 246: startPoint = 0x18; break;
        case 247: startPoint = 0xda; break;
        case 248: startPoint = 0xed; break;
        case 249: startPoint = 0xfc; break;
        case 250: startPoint = 0x8d; break;
        case 251: startPoint = 0x1a; break;
        case 252: startPoint = 0x3e; break;
        case 253: startPoint = 0x2; break;
        case 254: startPoint = 0xd6; break;
        default: startPoint = 0xd9;
      }
      int hash = offset ^ level;
      int chainedHash = (hash & 0xFF) - startPoint;
      if (chainedHash < 0) {
        chainedHash += 0x100;
      }
      int terminalHash = ((hash & 0xFFFF) >>> 8) - startPoint;
      if (terminalHash < 0) {
        terminalHash += 0x100;
      }
      for (int i = 0; i < src.length; i++) {
        if (i % 2 == 0) {
          src[i] = (char) ((src[i]) ^ chainedHash);
          chainedHash = ((chainedHash >>> 3 | chainedHash << 5) ^ src[i]) & 0xFF;
        } else {
          src[i] = (char) ((src[i]) ^ terminalHash);
          terminalHash = ((terminalHash >>> 3 | terminalHash << 5) ^ src[i]) & 0xFF;
        }
      }
      s = new String(src).intern();
      decodedStrings[index] = s;
    }
    return s;
  }
}
