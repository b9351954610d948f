package com.intellij.ide.rpc;

/** An option of the subscription tips: its id and its text. */
final class SharingOption {
  final String id;
  final String text;

  SharingOption(String id, String text) {
    this.id = id;
    this.text = text;
  }
}
