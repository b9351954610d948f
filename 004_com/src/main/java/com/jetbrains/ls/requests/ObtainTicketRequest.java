package com.jetbrains.ls.requests;

/**
 * A request for a floating licence's ticket.
 */
public final class ObtainTicketRequest extends AbstractRequest {
  private final long id;
  private final String licenseId;
  private final int firstNumber;
  private final int secondNumber;
  private final boolean flag;
  private final String license;
  private final String product;
  private final String editor;
  private final String clientVersion;

  public ObtainTicketRequest(long id, String licenseId, int firstNumber, int secondNumber, boolean flag, String license, String product,
                             String editor, String clientVersion) {
    this.id = id;
    this.licenseId = licenseId;
    this.firstNumber = firstNumber;
    this.secondNumber = secondNumber;
    this.flag = flag;
    this.license = license;
    this.product = product;
    this.editor = editor;
    this.clientVersion = clientVersion;
  }
}
