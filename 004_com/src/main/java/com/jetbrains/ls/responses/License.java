package com.jetbrains.ls.responses;

/**
 * The licence of a licence server's answer that a {@link com.intellij.ide.reflection.LicensedAsset} is made with; it
 * is read only by numeric key, so it has no members here.
 */
public final class License {
  private License() {
  }
}
