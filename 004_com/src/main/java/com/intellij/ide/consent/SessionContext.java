package com.intellij.ide.consent;

import com.intellij.ide.eap.reflection.Config;
import com.intellij.ide.eap.reflection.Link;

/** What a consent task runs for: the EAP link and its configuration; read only by numeric key. */
final class SessionContext {
  final Link link;
  final Config config;

  SessionContext(Link link, Config config) {
    this.link = link;
    this.config = config;
  }
}
