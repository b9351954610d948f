package com.jetbrains.rd.platform.codeWithMe.lang

/** What the client's language-split helper may ask the host about the plug-ins that the host runs. */
interface RdLanguageSplitRpc {
  /** The ids of the plug-ins loaded on the host. */
  suspend fun getPluginIdList(): List<String>

  /** The modules and extensions of the host's plug-in [backendPluginId]; empty lists if the host has no such plug-in. */
  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo
}
