/*
 * Answers language-split RPC queries from PluginManagerCore's plugin list: it reports every
 * plugin's id string, and builds module info for one plugin matched by exact id.
 */
package com.jetbrains.rdserver.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

class RdLanguageSplitRpcImpl: RdLanguageSplitRpc {
  override suspend fun getPluginIdList(): List<String> {
    return PluginManagerCore.getPlugins().map { it.pluginId.idString }
  }
  override suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // An unmatched id returns two empty lists instead of failing.
    val plugin = PluginManagerCore.getPlugins().find { it.pluginId.idString == backendPluginId } ?: return  RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())
    val rdHelper = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE)
    return rdHelper.collectModulesInfo(plugin)
  }
}
