package com.intellij.ide.coroutines.license;

import com.intellij.ide.license.PluginInfo;

import java.io.File;

/** Where a plug-in's licence comes from: the plug-in, a label and the working folder; read only by numeric key. */
public final class PluginSource {
  final PluginInfo plugin;
  final String label;
  final File workDir;

  public PluginSource(PluginInfo plugin, long key, String label, File workDir) {
    this.plugin = plugin;
    this.label = label;
    this.workDir = workDir;
  }
}
