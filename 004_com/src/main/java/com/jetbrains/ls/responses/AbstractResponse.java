package com.jetbrains.ls.responses;

/**
 * A licence server's answer: its result code and, when it failed, the message; the XML binder finds these two fields by
 * their types.
 */
public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;

  public ResponseCode getResponseCode() {
    return responseCode;
  }
}
