package com.intellij.ide.coroutines.license;

import com.intellij.ide.license.LicenseInfo;

/** The licence services' name of {@link LicenseInfo}: the context of their errors, named by the product. */
public final class Descriptor extends LicenseInfo {
  public Descriptor(String name, long key) {
    super(name, key);
  }
}
