package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The host's settings dialog that a client shows: a session of it for the application and for each project. */
class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }

/** The settings of the project [projectId], or of the application when it is null. */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A page of the host's settings. */
data class ConfigurableInfo(val id: String, val displayName: String)

/** A group of pages of the host's settings, by their ids. */
data class ConfigurableGroupInfo(val configurableIds: List<String>)

/** One opening of the settings dialog on the client: the pages and groups that the host offers, and the pages that the client opens. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  /** Set by the client once the dialog is closed and the session is no longer used. */
  val canBeDisposed: Property<Boolean> = Property(false)

  /** Set by the host once it is to make a new session when this one can be disposed of. */
  val plannedToDispose: Property<Boolean> = Property(false)

  /** Fired by the client when the user applies the dialog (OK or Apply), or cancels it. */
  val apply: Signal<Unit> = Signal()
  val cancel: Signal<Unit> = Signal()

  /** The pages that the client opened, by their id. */
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()

  /** Set by the host to the id of the page that the dialog is to select. */
  val selectedConfigurableId: Property<String?> = Property(null)

  /** The text that the client's user searches the settings for, and the pages, of those opened, whose texts hold it. */
  val searchText: Property<String> = Property("")
  val matchingConfigurableIds: Property<Set<String>> = Property(emptySet())
}

/** A page that the client opened. */
class ConfigurableModel {
  val apply: Signal<Unit> = Signal()
  val reset: Signal<Unit> = Signal()
  val checkIsModified: Signal<Unit> = Signal()
  val isModified: Property<Boolean> = Property(false)

  /** Set by the client when it shows the page's content, which the host then fills. */
  val contentComponent: Property<ConfigurableComponent?> = Property(null)
  val topComponentModel: Property<TopComponentModel?> = Property(null)
}

class ConfigurableComponent {
  val content: Property<ConfigurableComponentContent?> = Property(null)
}

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

/** The content of a page that has no component. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The component that a page shows above the settings tree, and what it tells the dialog. */
class TopComponentModel {
  val topComponentControllerModel: Property<TopComponentControllerModel?> = Property(null)
  val topComponent: Property<BeControl?> = Property(null)
}

class TopComponentControllerModel {
  val leftComponent: Property<BeControl?> = Property(null)
}
