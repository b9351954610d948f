package com.jetbrains.ls.requests;

/**
 * A request to give a floating licence's ticket back.
 */
public final class ReleaseTicketRequest extends AbstractRequest {
  private final long id;
  private final String ticketId;
  private final String licenseId;
  private final String encodedTicket;
  private final String product;
  private final String editor;
  private final String clientVersion;

  public ReleaseTicketRequest(long id, String ticketId, String licenseId, String encodedTicket, String product, String editor,
                              String clientVersion) {
    this.id = id;
    this.ticketId = ticketId;
    this.licenseId = licenseId;
    this.encodedTicket = encodedTicket;
    this.product = product;
    this.editor = editor;
    this.clientVersion = clientVersion;
  }
}
