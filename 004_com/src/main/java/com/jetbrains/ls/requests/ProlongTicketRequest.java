package com.jetbrains.ls.requests;

/**
 * A request to prolong a floating licence's ticket.
 */
public final class ProlongTicketRequest extends AbstractRequest {
  private final long id;
  private final String licenseId;
  private final String ticketId;
  private final String encodedTicket;
  private final String product;
  private final String editor;
  private final String clientVersion;

  public ProlongTicketRequest(long id, String licenseId, String ticketId, String encodedTicket, String product, String editor,
                              String clientVersion) {
    this.id = id;
    this.licenseId = licenseId;
    this.ticketId = ticketId;
    this.encodedTicket = encodedTicket;
    this.product = product;
    this.editor = editor;
    this.clientVersion = clientVersion;
  }
}
