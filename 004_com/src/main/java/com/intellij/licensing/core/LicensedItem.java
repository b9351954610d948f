package com.intellij.licensing.core;

import java.util.Date;

/**
 * An item that a licence covers, as {@link com.intellij.ide.reflection.LicensedAsset} describes one: its release date,
 * kind and what the licence allows for it.
 */
public abstract class LicensedItem {
  public abstract Date getReleaseDate(short high, char middle, int low);

  public abstract boolean isSupported(short high, char middle, int low);

  public abstract boolean isPrinted(short high, char middle, int low);

  public abstract boolean isWritable(long key);

  public abstract boolean isHidden(long key);

  public abstract boolean isAvailable(long key);

  public abstract String getKind(long key);
}
