package com.jetbrains.ls.requests;

/**
 * A request to the licence server, sent as XML; the client's build number goes with every one.
 */
public abstract class AbstractRequest {
  private String buildNumber;

  public void setBuildNumber(String buildNumber) {
    this.buildNumber = buildNumber;
  }
}
