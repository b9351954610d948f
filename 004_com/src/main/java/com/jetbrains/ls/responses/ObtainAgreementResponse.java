package com.jetbrains.ls.responses;

/**
 * A licence server's answer to a request for an end-user agreement; it is read only by numeric key, so it has no
 * members here.
 */
public final class ObtainAgreementResponse {
  private ObtainAgreementResponse() {
  }
}
