/*
 * Contract for a collection of icon items that can be added, listed and looked up by URL.
 */
package app.widgets;

import java.net.URL;
import java.util.Collection;

import javax.swing.Icon;

public interface Registry {

  Collection getItems();

  void setIcon(Icon icon);

  void setSource(URL url);

  void add(IconItem item);

  IconItem lookup(URL url);
}
