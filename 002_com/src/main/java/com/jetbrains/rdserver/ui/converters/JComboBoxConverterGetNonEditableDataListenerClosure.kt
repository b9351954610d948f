package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComboBox
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

// Keeps the client's combo box in step with the items and the selection of the host's one.
internal class JComboBoxConverterGetNonEditableDataListenerClosure<T>(
  private val beCombobox: BeComboBox,
  private val converter: JComboBoxConverter<T>,
  private val component: JComboBox<T>,
  private val trackOptions: TrackOptions,
  private val lifetime: Lifetime,
) : ListDataListener {
  override fun intervalAdded(e: ListDataEvent) = update(itemsChanged = true)

  override fun intervalRemoved(e: ListDataEvent) = update(itemsChanged = true)

  // a change with no index is the selection's
  override fun contentsChanged(e: ListDataEvent) = update(itemsChanged = e.index0 >= 0)

  private fun update(itemsChanged: Boolean) {
    val values = beCombobox.values
    if (itemsChanged) {
      values.toList().forEach(values::remove)
      values.addAll(converter.convertNonEditableItems(component, trackOptions, lifetime))
    }
    beCombobox.selectedIndex.set(component.selectedIndex)
  }
}
