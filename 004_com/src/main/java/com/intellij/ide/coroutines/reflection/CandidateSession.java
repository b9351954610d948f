package com.intellij.ide.coroutines.reflection;

import com.intellij.ide.coroutines.license.PluginSource;
import com.intellij.ide.license.PluginInfo;

/** A plug-in that a licence session may check, with where its licence comes from; read only by numeric key. */
final class CandidateSession {
  final ReflectiveSession session;
  final PluginInfo plugin;
  final PluginSource source;

  CandidateSession(ReflectiveSession session, PluginInfo plugin, PluginSource source, long key) {
    this.session = session;
    this.plugin = plugin;
    this.source = source;
  }
}
