package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Which console filters a text is run through: those for stack traces, those of the consoles, or both. */
enum class FilterKind {
  StackTrace,
  Console,
  All
}

/** How a client shows text of a colour key: the key by its name in the colour scheme. */
data class TextAttributesKeyModel(val externalName: String)

/** What a highlighter that the host registers with a client carries besides its key. */
data class HighlighterPropertiesModel(val attributesKey: TextAttributesKeyModel)

/** A range of a console text that a filter marked, identified by [id] among the ranges the host sent. */
sealed class FilterHighlighterModelBase {
  abstract val textAttributesKey: TextAttributesKeyModel
  abstract val id: Long
  abstract val properties: HighlighterPropertiesModel
  abstract val start: Int
  abstract val end: Int
}

/** A range that a filter only highlights. */
data class FilterHighlighterModel(
  override val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val start: Int,
  override val end: Int,
) : FilterHighlighterModelBase()

/** A range that a filter made a link; [includeInOccurenceNavigation] tells whether it counts in the navigation between links. */
data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  override val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  override val properties: HighlighterPropertiesModel,
  override val start: Int,
  override val end: Int,
) : FilterHighlighterModelBase()

/** A client's console [text] to be run through the filters of [filterKind]. */
data class ApplyFilterContext(val text: String, val filterKind: FilterKind)

/** A click of the client on [hyperlink], one of the links that the filters of [filterKind] found in [text]. */
data class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

/** The host's console filters as a client's consoles reach them in one shared project. */
class FilterProviderModel {
  /** Asked by the client for the highlighted ranges and links of a console text. */
  val applyFilter: RdCall<ApplyFilterContext, List<FilterHighlighterModelBase>> = RdCall()

  /** Fired by the client when a link is clicked; the host follows it. */
  val navigate: Signal<FilterNavigationContext> = Signal()
}

val Solution.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
