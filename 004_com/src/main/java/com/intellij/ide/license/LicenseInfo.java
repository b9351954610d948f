package com.intellij.ide.license;

import com.intellij.ide.consent2.ControllerFactory;

/** The context of a licence session's errors: the name of what the session licenses, its only text. */
public class LicenseInfo implements ControllerFactory {
  private final String name;

  public LicenseInfo(String name, long key) {
    this.name = name;
  }

  @Override
  public String getPrimaryText() {
    return name;
  }

  /** It has no second text. */
  @Override
  public String getSecondaryText() {
    return null;
  }
}
