/*
 * Builds a list, table or tree chooser popup. Each configuration call is also recorded in a
 * BePopupSettings object (window-level options) or a BeListPopupContentProvider (list behaviour)
 * before it is passed to the standard PopupChooserBuilder, so two copies of the configuration are
 * kept in step. The constructors create the provider over the same component given to the
 * superclass, create settings for the client session, and then let the provider adjust those
 * settings. createPopup builds the ordinary popup first. Unless BackendBeAbstractPopup reports
 * reflection as inactive, it then returns a BackendBeAbstractPopup fed by the recorded settings
 * and provider. Because of this, every setter must be called before createPopup for its value to
 * reach that popup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
  /**
   * Settings must exist before modifySettings runs, so the provider is built first, then the
   * settings, then the provider adjusts them; the list and tree constructors below keep the same
   * order.
   */
  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    settings = BePopupSettings(session)
    contentProvider.modifySettings(settings)
  }

  constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
    contentProvider = BeListPopupContentProvider(jList)
    settings = BePopupSettings(session)
    contentProvider.modifySettings(settings)
  }

  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session)
    contentProvider.modifySettings(settings)
  }

  /**
   * Holds window-level options such as title, footer, toolbar components, sizing, cancel rules and
   * listeners. It is read when createPopup has to build a fresh BackendBeAbstractPopup.
   */
  private val settings: BePopupSettings
  /**
   * Holds item-level behaviour: chosen and selected callbacks, the filtering namer,
   * auto-selection, scrolling, font and close-on-enter.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  /**
   * Records the title, then returns this builder instead of the superclass result, so callers keep
   * the subclass for chaining.
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> {
    settings.title = title
    super.setTitle(title)
    return this
  }

  /**
   * This overload and the two below hand the same callback to both the provider and the
   * superclass, so whichever popup handles selection calls it. They cover the single-item,
   * item-set and no-argument Runnable forms.
   */
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
    contentProvider.setItemChosenCallBack(callback)
    return super.setItemChosenCallback(callback)
  }

  override fun setItemsChosenCallback(callback: Consumer<in Set<T>?>): IPopupChooserBuilder<T> {
    contentProvider.setItemsChosenCallBack(callback)
    return super.setItemsChosenCallback(callback)
  }

  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
    contentProvider.setItemChosenRunnable(runnable)
    return super.setItemChosenCallback(runnable)
  }

  /**
   * The south component is stored in the settings as the popup footer.
   */
  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
    settings.footer = cmp
    return super.setSouthComponent(cmp)
  }

  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
    settings.pinCallback = callback
    return super.setCouldPin(callback)
  }

  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
    settings.requestFocus = requestFocus
    return super.setRequestFocus(requestFocus)
  }

  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
    settings.resizable = forceResizable
    return super.setResizable(forceResizable)
  }

  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
    settings.movable = forceMovable
    return super.setMovable(forceMovable)
  }

  /**
   * The dimension service key and the flag below are kept together in the settings; the flag
   * decides whether the key is also used for the XY location.
   */
  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
    settings.dimensionServiceKey = key
    return super.setDimensionServiceKey(key)
  }

  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
    settings.useKeyForXYLocation = use
    return super.setUseDimensionServiceForXYLocation(use)
  }

  /**
   * The command button becomes the right toolbar component, while setSettingButton below fills the
   * left one.
   */
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
    settings.rightToolbarComponent = commandButton
    return super.setCommandButton(commandButton)
  }

  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
    settings.modal = modalContext
    return super.setModalContext(modalContext)
  }

  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
    settings.minimumSize = dimension
    return super.setMinSize(dimension)
  }

  /**
   * Reaches only the superclass; the keystroke is not recorded in settings or the provider.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
    return super.registerKeyboardAction(keyStroke, actionListener)
  }


  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
    settings.cancelKeyEnabled = enabled
    return super.setCancelKeyEnabled(enabled)
  }

  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
    settings.cancelCallback = callback
    return super.setCancelCallback(callback)
  }

  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
    settings.cancelOnClickOutside = cancelOnClickOutside
    return super.setCancelOnClickOutside(cancelOnClickOutside)
  }

  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
    settings.leftToolbarComponent = button
    return super.setSettingButton(button)
  }

  /**
   * Listeners are collected in the settings as well, so a popup built from the settings also gets
   * them.
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
    settings.popupListeners.add(listener)
    return super.addListener(listener)
  }

  /**
   * The provider receives a namer only when reflection is active: the untyped namer is wrapped
   * into a Function over T that forwards each item to it. When reflection is inactive, or namer is
   * null, the provider gets null. The superclass always receives the original namer.
   */
  override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
    val newNamer = if(BackendBeAbstractPopup.isReflectionActive())
      namer?.let { Function<T, String> { t -> it.`fun`(t) } }
    else
      null
    contentProvider.setNamerForFiltering(newNamer)

    return super.setFilteringEnabled(namer)
  }

  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
    contentProvider.setNamerForFiltering(namer)

    return super.setNamerForFiltering(namer)
  }

  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
    contentProvider.setFilterAlwaysVisible(state)

    return super.setFilterAlwaysVisible(state)
  }

  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoSelectIfEmpty(autoSelect)

    return super.setAutoSelectIfEmpty(autoSelect)
  }

  /**
   * Selection mode reaches only the superclass.
   */
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {

    return super.setSelectionMode(selection)
  }

  /**
   * Only the scroll flag is given to the provider; the preselected value itself goes to the
   * superclass alone.
   */
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
    contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
    return super.setSelectedValue(preselection, shouldScroll)
  }

  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
    contentProvider.setItemSelectedCallback(c)
    return super.setItemSelectedCallback(c)
  }

  override fun setFont(f: Font?): IPopupChooserBuilder<T> {
    contentProvider.setFont(f)
    return super.setFont(f)
  }

  /**
   * The renderer reaches only the superclass.
   */
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
    return super.setRenderer(renderer)
  }

  /**
   * Example: with reflection active, if the superclass returns a plain JBPopup, that popup is
   * discarded and a new BackendBeAbstractPopup is built from settings and contentProvider. If the
   * superclass already returned a BackendBeAbstractPopup, it is kept and only its content provider
   * is set. With reflection inactive, the superclass popup is returned unchanged.
   */
  override fun createPopup(): JBPopup {
    val isInactive = BackendBeAbstractPopup.isReflectionInactive()

    val helper = BackendFeelLuckyUiHelper.getInstance(settings.session)
    // super.createPopup is always run, inside the session helper's allowComponentPopup block, even
    // when its result is later replaced.
    val popup = helper.allowComponentPopup { super.createPopup() }

    return if(isInactive){
      popup
    } else{
      return if(popup is BackendBeAbstractPopup) popup.apply {
        popupContentProvider = this@BackendBePopupChooserBuilder.contentProvider
      } else
        BackendBeAbstractPopup(this.settings, contentProvider)
    }
  }

  /**
   * From here the overrides are mostly direct delegations to the superclass; only those that touch
   * settings or contentProvider change what a backend popup sees.
   */
  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }


  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
    return super.withHintUpdateSupply()
  }

  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
    return super.addAdditionalChooseKeystroke(keyStroke)
  }

  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
    return super.setContentSplitter(splitter)
  }


  /**
   * This one-argument form passes straight to the superclass; settings.adText is assigned only in
   * the two-argument overload below.
   */
  override fun setAdText(ad: String?): PopupChooserBuilder<T> {
    return super.setAdText(ad)
  }

  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
    return super.setAccessibleName(title)
  }

  override fun getVisibleRowCount(): Int {
    return super.getVisibleRowCount()
  }

  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
    return super.setVisibleRowCount(visibleRowCount)
  }

  /**
   * Close-on-enter is mirrored into the provider so that the backend list reacts to Enter the same
   * way.
   */
  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
    contentProvider.setCloseOnEnter(closeOnEnter)

    return super.setCloseOnEnter(closeOnEnter)
  }

  override fun setFocusOwners(focusOwners: Array<Component?>): PopupChooserBuilder<T> {
    return super.setFocusOwners(focusOwners)
  }

  /**
   * Only the text is stored in the settings; the alignment goes to the superclass alone.
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
    settings.adText = ad
    return super.setAdText(ad, alignment)
  }

  override fun getItemsNamer(): Function<in T, String>? {
    return super.getItemsNamer()
  }

  override fun getScrollPane(): JScrollPane {
    return super.getScrollPane()
  }

  override fun getChooserComponent(): JComponent {
    return super.getChooserComponent()
  }

  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
    return super.setEastComponent(cmp)
  }

  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
    return super.setAlpha(alpha)
  }

  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
    return super.setMayBeParent(mayBeParent)
  }

  override fun getPreferableFocusComponent(): JComponent {
    return super.getPreferableFocusComponent()
  }

  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    super.addCenterComponentToContentPane(contentPane, component)
  }

  /**
   * Auto-selection on mouse move is mirrored into the provider; the getter below still reads the
   * superclass value.
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.setAutoselectOnMove(doAutoSelect)

    return super.setAutoselectOnMouseMove(doAutoSelect)
  }

  override fun isAutoselectOnMouseMove(): Boolean {
    return super.isAutoselectOnMouseMove()
  }

  /**
   * This flag and the one for other windows opening are the last cancel rules recorded in
   * settings, next to cancelKeyEnabled, cancelCallback and cancelOnClickOutside.
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
    settings.cancelOnWindowDeactivation = cancelOnWindowDeactivation
    return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
  }

  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
    settings.cancelOnOtherWindowOpen = cancelOnWindow
    return super.setCancelOnOtherWindowOpen(cancelOnWindow)
  }


  /**
   * Height auto-packing while filtering reaches only the superclass, and its getter reads it back
   * from there.
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
    return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  }

  override fun isAutoPackHeightOnFiltering(): Boolean {
    return super.isAutoPackHeightOnFiltering()
  }
}
