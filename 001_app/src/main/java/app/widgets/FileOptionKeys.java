/*
 * Supplies fixed configuration keys for a file chooser and its chooser method, and returns no file
 * filter for any configuration.
 */
package app.widgets;

import javax.swing.filechooser.FileFilter;

final class FileOptionKeys implements FileOptionSpec {

  private FileOptionKeys() {
  }


  public String getFileChooseKey() {
    return "FileOptionItem.fileChoose";
  }


  public String getChooserMethodKey() {
    return "FileOptionItem.fileChooserMethod";
  }


  public FileFilter getFileFilter(Config c) {
    return null;
  }
}
