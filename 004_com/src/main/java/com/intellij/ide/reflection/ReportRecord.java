package com.intellij.ide.reflection;

/** A licence report's record of the version it is for; read only by numeric key. */
public final class ReportRecord {
  final String version;

  public ReportRecord(short keyHigh, char keyMiddle, int keyLow, String version) {
    this.version = version;
  }
}
