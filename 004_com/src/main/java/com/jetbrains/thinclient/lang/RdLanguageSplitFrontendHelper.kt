package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

/** Puts together how a language plug-in is split: its frontend part, loaded here, and its backend part, asked of the host. */
internal object RdLanguageSplitFrontendHelper {
  suspend fun collectAllModulesInfo(frontendPlugin: IdeaPluginDescriptor, backendPluginId: String): ModulesInfo {
    val frontend = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPlugin)
    val backend = service<RdLanguageSplitRpc>().getModulesInfo(backendPluginId)
    return ModulesInfo(frontend.modules + backend.modules, frontend.extensions + backend.extensions)
  }
}
