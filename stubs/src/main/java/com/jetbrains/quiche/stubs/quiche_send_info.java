// Stand-in for the quiche library's generated JNA structure of `struct quiche_send_info` (quiche.h), which
// quiche_conn_send fills: where a datagram goes from and to, and when to send it.
package com.jetbrains.quiche.stubs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import java.util.List;

public class quiche_send_info extends Structure {
  public sockaddr_storage from;
  public int from_len;
  public sockaddr_storage to;
  public int to_len;
  public timespec at;

  /** The structure in the memory at {@code peer}. */
  public quiche_send_info(Pointer peer) {
    super(peer);
  }

  @Override
  protected List<String> getFieldOrder() {
    return List.of("from", "from_len", "to", "to_len", "at");
  }

  /** `struct sockaddr_storage` of Linux: 128 bytes, aligned as a long. */
  public static class sockaddr_storage extends Structure {
    public short ss_family;
    public byte[] __ss_padding = new byte[118];
    public long __ss_align;

    @Override
    protected List<String> getFieldOrder() {
      return List.of("ss_family", "__ss_padding", "__ss_align");
    }
  }

  /** `struct timespec`. */
  public static class timespec extends Structure {
    public long tv_sec;
    public long tv_nsec;

    @Override
    protected List<String> getFieldOrder() {
      return List.of("tv_sec", "tv_nsec");
    }
  }
}
