package com.intellij.ide.coroutines.reflection;

import com.intellij.ide.coroutines.consent2.ClientContext;

import java.util.List;

/** A licence request that the Help menu submits: its client context, type and items; read only by numeric key. */
public final class ItemRecord {
  final ClientContext context;
  final RequestType type;
  final List items;

  public ItemRecord(short keyHigh, ClientContext context, char keyMiddle, int keyLow, RequestType type, List items) {
    this.context = context;
    this.type = type;
    this.items = items;
  }
}
