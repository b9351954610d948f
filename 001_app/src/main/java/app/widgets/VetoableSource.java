package app.widgets;

import java.beans.VetoableChangeListener;

/**
 Objects that implement this interface, return events that can be
 vetoed.
 */
public interface VetoableSource
{

  /**
   Register to receive vetoable change notifications.

   @param vcl An object interested in vetoable changes.
  */
  void addVetoableChangeListener(VetoableChangeListener vcl);

  /**
   Unregister from receiving vetoable change notifications.

   @param vcl An object that want to stop listening for vetoable
   changes.
  */
  void removeVetoableChangeListener(VetoableChangeListener vcl);

  /**
   Remove as a vetoableChange listener for changes occurring only
   to the named property.

   @param propertyName The property in which no longer changes are
   of interest.
   @param vcl The listener that wants to stop receiving change
   events.
  */
  void removeVetoableChangeListenerFor(String propertyName
                                       , VetoableChangeListener vcl);

  /**
   Register to receive vetoable change notifications from the
   named property.

   @param propertyName The property in which change events are
   of interest.
   @param vcl The listener that wants to receive change events.
  */
  void addVetoableChangeListenerFor(String propertyName
                                    , VetoableChangeListener vcl);
}
