/*
 * Presents a settings page whose UI is built on the remote side and shown locally inside the
 * settings editor. createComponent returns a loading panel and registers a ConfigurableModel in
 * the settings session. requestContent and requestTopComponent then publish request models, and
 * when the remote side fills them the delivered views are installed. isModified, apply and reset
 * are forwarded as signals on that model. Every view and subscription is bound to one nested
 * lifetime that disposeUIResources terminates; views are also kept in a per-project cache whose
 * eviction callbacks drop a view only when it is no longer cached and not shown.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Dimension
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.event.AncestorEvent
import org.jetbrains.annotations.Contract

/**
 * Local stand-in for a configurable of the remote side: its content and its top component
 * are requested and delivered through a [ConfigurableModel].
 */
open class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable,
  Weighted,
  Configurable.TopComponentProvider,
  Configurable.VariableProjectAppLevel,
  ConfigurableProjectProvider,
  ConfigurableMarkerProvider,
  Configurable.NoScroll,
  Configurable.NoMargin,
  Configurable.ClassCastChecker,
  SearchableConfigurable,
  RemoteConfigurableMarker {

  /**
   * Nested under the session's settings manager, so it also ends when that manager's lifetime
   * ends; every advise, view and nested disposable below uses mySwingComponentLifetime and is
   * released when disposeUIResources terminates this definition.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime

  /**
   * Set by createComponent; while it is null, isModified returns false, apply and reset do
   * nothing, and requestContent / requestTopComponent throw.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept up to date by an ancestor listener; disposeContentComponentIfPossible refuses to drop the
   * content while the loading panel sits in a displayed hierarchy.
   */
  private var isLoadingPanelVisible: Boolean = false

  private var myTopComponent: JComponent? = null
  /**
   * Created on first access only when isAvailable (the info says this is a top component
   * provider); otherwise the value is null and both getCenterComponent and top component delivery
   * throw.
   */
  private val myTopComponentPanel = lazy { if (isAvailable) JPanel(BorderLayout()) else null } // only for top component providers
  private var isTopComponentPanelVisible: Boolean = false
  /**
   * Linking needs both this local controller (from getCenterComponent) and the remote controller
   * model (from the remote side); either may arrive first, so each arrival calls
   * tryToLinkRemoteTopComponentController.
   */
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Guards against advising the remote controller model twice; cleared when the top component is
   * dropped or the lifetime ends so a later model can be linked again.
   */
  private var isRemoteTopComponentControllerLinked = false

  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  /**
   * Resolved once at construction for this configurable's project, which is derived from
   * configurableInfo.projectId.
   */
  private val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  /**
   * On termination, removes both delivered views from the shared cache so it holds no views of a
   * disposed page, and clears the link flag.
   */
  init { // clear resources
    mySwingComponentLifetime.onTermination {
      ThinClientRemoteConfigurable.LOG.trace(decrypt(-1845276897, -1845287389, 52108388528947L.toInt()) + id)
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  @NlsContexts.ConfigurableName
  @Contract(pure = true)
  override fun getDisplayName(): String = configurableInfo.displayName

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  /**
   * An override set through overrideParentId takes precedence over the value from the remote info.
   */
  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  /**
   * A null child leaves this configurable unchanged; a real child yields a wrapper that combines
   * both.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    return if (configurable != null) {
      ThinClientCompositeConfigurableWrapper(this, configurable)
    }
    else {
      this
    }
  }

  fun overrideId(newId: String) {
    overriddenId = newId
  }

  /**
   * getId reflects overrideId, but the model key used in createComponent is always
   * configurableInfo.id.
   */
  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Lets protocol messages be processed under the current modality, so the remote replies can
    // arrive while the settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    val loadingPanel = createLoadingPanel().apply {
      myLoadingPanel = this

      // The spinner stays until setLoadedContent stops it after the remote content arrives.
      startLoading()
      addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isLoadingPanelVisible = true
        }
        override fun ancestorRemoved(event: AncestorEvent) {
          isLoadingPanelVisible = false
        }
      })
      if (isAvailable) {
        myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent?) {
            isTopComponentPanelVisible = true
          }
          override fun ancestorRemoved(event: AncestorEvent) {
            isTopComponentPanelVisible = false
          }
        })
      }
    }

    // Keyed by configurableInfo.id, so overrideId does not change which remote configurable
    // answers.
    val configurableModel = ConfigurableModel(configurableInfo.id)
    // let the settings editor refresh its modified state when the remote side reports a change
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      // Asks the settings editor to refresh, which calls isModified again and picks up the value
      // the remote side just reported.
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel
    // Put with the lifetime, so the entry is removed from the session map again when the lifetime
    // terminates.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return loadingPanel
  }

  private fun createLoadingPanel(): JBLoadingPanel {
    return JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
      .apply { name = decrypt(368299058, 368280614, 21444403425300L.toInt()) }
  }

  /**
   * Idempotent: if a content request is already pending or answered, it returns. The handler is
   * advised before the request is set, so a reply cannot be missed. A control becomes a view,
   * empty content becomes a local page listing the children, and any other content kind throws.
   */
  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return

    val content = ConfigurableComponent()
    content.content.adviseOnce(mySwingComponentLifetime) { componentContent ->
      val component = if (componentContent is BeControlConfigurableComponentContent) {
        componentContent.beControl.getView(mySwingComponentLifetime)
      }
      else if (componentContent is EmptyConfigurableComponentContent) {
        createDefaultContent()
      }
      else {
        throw IllegalStateException(decrypt(1010816644, 1010826042, 40637969754805L.toInt()) + componentContent.javaClass)
      }
      LOG.trace(decrypt(1010816645, -1010814788, 40637969754805L.toInt()) + id)
      // The view goes to the front of the cache; when the cache evicts it,
      // disposeContentComponentIfPossible decides whether it can really be dropped.
      directTransferComponentsCache.putAsFirst(component) { disposeContentComponentIfPossible() }
      setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), component)
    }

    // Publishing the request to the remote side; contentComponent goes back to null in
    // disposeContentComponentIfPossible, which allows a new request later.
    configurableModel.contentComponent.set(content)
  }

  /**
   * Same pattern as requestContent for the top component: returns if a request exists, advises
   * both replies once, then publishes the request.
   */
  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponent ->
      val view = topComponent.getView(mySwingComponentLifetime)
      myTopComponent = view
      LOG.trace(decrypt(1426564608, 1426585685, 15988736662070L.toInt()) + id)
      directTransferComponentsCache.putAsFirst(view) { disposeTopComponentIfPossible() }
      // Throws when this configurable is not a top component provider, because the panel was never
      // created.
      val topComponentPanel = myTopComponentPanel.value
                              ?: throw IllegalStateException(decrypt(1426564611, -1426567396, 15988736662070L.toInt()))
      topComponentPanel.add(view, decrypt(1426564636, 1426585584, 15988736662070L.toInt()))
      topComponentPanel.revalidate()
    }

    // The controller model may arrive before or after getCenterComponent supplies the local
    // controller; the link happens once both exist.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
      remoteTopComponentControllerModel = topComponentControllerModel
      tryToLinkRemoteTopComponentController()
    }

    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * The parameter named `this` is the loading panel, while `this.` refers to the configurable; the
   * spinner stops, the view is remembered for later disposal, and it is added to the panel.
   */
  private fun setLoadedContent(`this`: JBLoadingPanel, component: JComponent) {
    `this`.stopLoading()
    this.myLoadingPanelContent = component
    `this`.add(this.myLoadingPanelContent!!, decrypt(-1633300344, 1633307057, 26372732513453L.toInt()))
    component.revalidate()
  }

  /**
   * Reverse of setLoadedContent: removes the view from the loading panel's content area, forgets
   * it and restarts the spinner, so the page shows loading until a new request is answered.
   */
  private fun removeLoadedContent(`this`: JBLoadingPanel) {
    val content = this.myLoadingPanelContent
    if (content != null) {
      this.myLoadingPanel?.contentPanel?.remove(content)
    }
    this.myLoadingPanelContent = null
    `this`.startLoading()
  }

  /**
   * Local page used when the remote side sends empty content: a centered placeholder text when
   * there are no children, otherwise the description (falling back to the display name) above a
   * vertical list of links to the children.
   */
  private fun createDefaultContent(): JComponent {
    val childrenPage = BorderLayoutPanel()
    childrenPage.setBorder(JBUI.Borders.empty(11, 16, 16, 16))

    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      val no_child = IdeBundle.message(decrypt(618411134, -618424580, 52105924806746L.toInt()))
      // Alignment 0 is SwingConstants.CENTER, so the placeholder text is centered.
      childrenPage.add(decrypt(618411120, 618423708, 52105924806746L.toInt()), JLabel(no_child, 0))
      childrenPage.setPreferredSize(JBUI.size(800, 600) as Dimension)
      return childrenPage
    }

    val description = configurableInfo.description ?: configurableInfo.displayName
    childrenPage.addToTop(JLabel(description))

    val childrenPanel = JPanel()
    // Axis 1 is BoxLayout.Y_AXIS, so the strut and the links stack vertically.
    childrenPanel.setLayout(BoxLayout(childrenPanel, 1))
    childrenPanel.add(Box.createVerticalStrut(10))
    childrenPage.add(childrenPanel, decrypt(618411120, 618423708, 52105924806746L.toInt()))

    for (child in children) {
      // Entries that are not ConfigurableChild are skipped and get no link.
      val configurableChild = child as? ConfigurableChild ?: continue
      // On click, the child id is resolved to a local configurable; an unknown id only logs a
      // warning, and a page not placed inside a SettingsEditor ignores the click.
      val link = ActionLink(configurableChild.displayName, ActionListener {
        val configurableFromPageId = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
          .getConfigurableFromId(project, configurableChild.id)

        if (configurableFromPageId == null) {
          LOG.warn(decrypt(-1535168806, -1535179882, 27802858459873L.toInt()) + configurableChild.id +
                   decrypt(-1535168805, -1535176899, 27802858459873L.toInt()))
          return@ActionListener
        }

        val viewSettingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, childrenPage)
                                 ?: return@ActionListener
        viewSettingsEditor.select(configurableFromPageId)
      })
      link.setBorder(JBUI.Borders.empty(1, 17, 3, 1))
      childrenPanel.add(link)
    }

    val scrollPane = ScrollPaneFactory.createScrollPane(childrenPage, true)
    // 31 is ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, so long labels never cause horizontal
    // scrolling.
    scrollPane.setHorizontalScrollBarPolicy(31)
    return scrollPane
  }

  /**
   * Fires a check request and returns the value last reported; the remote answer comes later
   * through the isModified advise, which triggers another refresh.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    // Without a model or before any value is reported, the page counts as unmodified.
    return myConfigurableModel?.isModified?.value ?: return false
  }

  override fun apply() {
    return myConfigurableModel?.apply?.fire(Unit) ?: return
  }

  /**
   * Reset is sent only after content has been delivered, so a page that was never shown gets no
   * reset.
   */
  override fun reset() {
    myConfigurableModel
      ?.takeIf { it.contentComponent.value?.content?.valueOrNull != null }
      ?.reset?.fire(Unit)
  }

  /**
   * Ending the lifetime runs the cleanup registered in init and drops every subscription and view
   * created under it.
   */
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }

  /**
   * Stores the controller, tries to link it to the remote model and returns the holder panel;
   * throws when this is not a top component provider.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    this.localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Returns until both the local controller and the remote model are present, and links at most
   * once per flag reset.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val controller = localTopComponentController ?: return
    val _remoteTopComponentControllerModel = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true
    _remoteTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { value ->
      controller.setLeftComponent(value?.getView(mySwingComponentLifetime))
    }
    _remoteTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) { value ->
      controller.showProgress(value)
    }
    _remoteTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) { value ->
      controller.showProject(value)
    }
  }

  /**
   * Eviction callback from the cache. The content is kept while it is still cached or shown.
   * Otherwise it is removed from the panel and contentComponent is reset to null, so the next
   * requestContent asks the remote side again.
   */
  internal fun disposeContentComponentIfPossible() {
    val `this` = this.myLoadingPanelContent ?: return
    val contains = directTransferComponentsCache.contains(`this`)
    if (contains) return
    if (isLoadingPanelVisible) return
    LOG.trace(decrypt(1574170629, -1574153977, 100148473252906L.toInt()) + this.id)
    myLoadingPanel?.let { removeLoadedContent(it) }
    this.myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Same rules as disposeContentComponentIfPossible for the top component; it also clears the link
   * flag, because the next top component model brings a new controller model to link.
   */
  internal fun disposeTopComponentIfPossible() {
    val `this` = this.myTopComponent ?: return
    val contains = directTransferComponentsCache.contains(`this`)
    if (contains) return
    if (isTopComponentPanelVisible) return

    LOG.trace(decrypt(-1314485774, 1314459918, 117614698903004L.toInt()) + this.id)
    this.myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    this.myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    isRemoteTopComponentControllerLinked = false
  }

  /**
   * A configurable counts as project level exactly when the remote info carries a project id.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Marker text is held only locally and is never sent to the remote side.
   */
  private var markerText: String? = null

  /**
   * Matches by exact class name string, so a superclass or interface of the remote class gives
   * false.
   */
  override fun <T : Any?> tryToCast(cls: Class<T>): Boolean {
    return configurableInfo.className == cls.name
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Fills encryptedStrings, 27 slots in all, from length-prefixed segments of data; each chunk
     * is XORed per character with key xor a mask that cycles with pos % 7. The loop runs over two
     * segments that use different keys, and lastSegment stops it after the second.
     */
    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 15
      var offset = -1
      var key = 41
      var lastSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var pos = 0
        do {
          val mask = when (pos % 7) {
            0 -> 12
            1 -> 19
            2 -> 13
            3 -> 9
            4 -> 76
            5 -> 25
            else -> 26
          }
          chars[pos] = (chars[pos].code xor (key xor mask)).toChar()
          pos++
        } while (pos < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          // The character right after a chunk gives the length of the next chunk.
          chunkLength = data[offset].code
          continue
        }
        if (lastSegment) break
        data = ""
        dataLength = data.length
        chunkLength = 8
        offset = -1
        key = 33
        lastSegment = true
      }
      encryptedStrings = strings
      // Each slot is decoded lazily by decrypt and then cached here.
      decryptedStrings = arrayOfNulls(27)
    }

    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    /**
     * The slot is the low 16 bits of selector xor seed xor a constant, and each slot is decoded at
     * most once and interned. The shift comes from the table using the low byte of the slot's
     * first character. Even and odd positions use separate running keys taken from the low and
     * high bytes of keyBits xor seed.
     */
    private fun decrypt(selector: Int, keyBits: Int, seed: Int): String {
      val slot = (selector xor seed xor 0xffffbc23.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = when (chars[0].code and 0xff) {
          0 -> 100; 1 -> 147; 2 -> 84; 3 -> 194; 4 -> 160; 5 -> 249; 6 -> 231; 7 -> 241
          8 -> 238; 9 -> 110; 10 -> 51; 11 -> 174; 12 -> 128; 13 -> 105; 14 -> 31; 15 -> 55
          16 -> 119; 17 -> 252; 18 -> 48; 19 -> 42; 20 -> 66; 21 -> 242; 22 -> 113; 23 -> 132
          24 -> 143; 25 -> 26; 26 -> 35; 27 -> 109; 28 -> 106; 29 -> 5; 30 -> 129; 31 -> 163
          32 -> 39; 33 -> 124; 34 -> 135; 35 -> 19; 36 -> 9; 37 -> 199; 38 -> 54; 39 -> 184
          40 -> 229; 41 -> 168; 42 -> 125; 43 -> 169; 44 -> 165; 45 -> 36; 46 -> 245; 47 -> 157
          48 -> 159; 49 -> 223; 50 -> 88; 51 -> 112; 52 -> 173; 53 -> 13; 54 -> 123; 55 -> 49
          56 -> 142; 57 -> 57; 58 -> 214; 59 -> 65; 60 -> 30; 61 -> 12; 62 -> 205; 63 -> 236
          64 -> 3; 65 -> 172; 66 -> 62; 67 -> 10; 68 -> 53; 69 -> 138; 70 -> 64; 71 -> 60
          72 -> 254; 73 -> 17; 74 -> 29; 75 -> 220; 76 -> 215; 77 -> 175; 78 -> 191; 79 -> 117
          80 -> 61; 81 -> 237; 82 -> 216; 83 -> 195; 84 -> 96; 85 -> 218; 86 -> 69; 87 -> 253
          88 -> 116; 89 -> 246; 90 -> 86; 91 -> 91; 92 -> 240; 93 -> 79; 94 -> 115; 95 -> 189
          96 -> 136; 97 -> 27; 98 -> 200; 99 -> 95; 100 -> 152; 101 -> 40; 102 -> 50; 103 -> 207
          104 -> 74; 105 -> 211; 106 -> 155; 107 -> 24; 108 -> 59; 109 -> 190; 110 -> 179; 111 -> 34
          112 -> 139; 113 -> 204; 114 -> 213; 115 -> 188; 116 -> 46; 117 -> 120; 118 -> 212; 119 -> 232
          120 -> 78; 121 -> 251; 122 -> 255; 123 -> 209; 124 -> 22; 125 -> 176; 126 -> 107; 127 -> 52
          128 -> 4; 129 -> 134; 130 -> 7; 131 -> 111; 132 -> 77; 133 -> 45; 134 -> 221; 135 -> 178
          136 -> 235; 137 -> 103; 138 -> 58; 139 -> 206; 140 -> 2; 141 -> 97; 142 -> 151; 143 -> 161
          144 -> 158; 145 -> 20; 146 -> 177; 147 -> 33; 148 -> 192; 149 -> 43; 150 -> 248; 151 -> 222
          152 -> 71; 153 -> 170; 154 -> 81; 155 -> 182; 156 -> 149; 157 -> 181; 158 -> 70; 159 -> 146
          160 -> 104; 161 -> 166; 162 -> 99; 163 -> 126; 164 -> 23; 165 -> 171; 166 -> 21; 167 -> 144
          168 -> 150; 169 -> 244; 170 -> 243; 171 -> 101; 172 -> 73; 173 -> 193; 174 -> 37; 175 -> 83
          176 -> 196; 177 -> 44; 178 -> 202; 179 -> 162; 180 -> 85; 181 -> 68; 182 -> 133; 183 -> 63
          184 -> 32; 185 -> 201; 186 -> 233; 187 -> 153; 188 -> 224; 189 -> 247; 190 -> 230; 191 -> 130
          192 -> 114; 193 -> 93; 194 -> 6; 195 -> 131; 196 -> 210; 197 -> 89; 198 -> 98; 199 -> 141
          200 -> 25; 201 -> 148; 202 -> 234; 203 -> 156; 204 -> 226; 205 -> 227; 206 -> 0; 207 -> 56
          208 -> 72; 209 -> 76; 210 -> 140; 211 -> 47; 212 -> 92; 213 -> 82; 214 -> 15; 215 -> 122
          216 -> 18; 217 -> 118; 218 -> 28; 219 -> 198; 220 -> 183; 221 -> 186; 222 -> 102; 223 -> 208
          224 -> 14; 225 -> 154; 226 -> 167; 227 -> 75; 228 -> 8; 229 -> 41; 230 -> 80; 231 -> 217
          232 -> 203; 233 -> 1; 234 -> 228; 235 -> 164; 236 -> 127; 237 -> 180; 238 -> 11; 239 -> 225
          240 -> 16; 241 -> 121; 242 -> 197; 243 -> 185; 244 -> 38; 245 -> 187; 246 -> 239; 247 -> 219
          248 -> 250; 249 -> 145; 250 -> 94; 251 -> 137; 252 -> 90; 253 -> 108; 254 -> 87
          else -> 67
        }
        val mixed = keyBits xor seed
        var evenKey = (mixed and 0xff) - shift
        // Wraps the difference into 0..255; for example a low byte of 10 with shift 100 gives -90,
        // plus 256 is 166.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each
            // character depends on all earlier ones at positions of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
          }
          else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
