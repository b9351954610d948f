/*
 * Tells whether a highlighter model comes from an injection, by reading the flag on syntax models
 * directly and on default models through their info.
 */
package com.intellij.platform.frontend.split.daemon

import com.jetbrains.codeWithMe.model.SyntaxHighlighterModel
import com.jetbrains.rd.ide.model.DefaultHighlighterModel
import com.jetbrains.rd.ide.model.HighlighterModel

fun HighlighterModel.isFromInjection(): Boolean {
  // Any other model type, or a default model whose info is null, gives false.
  return this is SyntaxHighlighterModel && isFromInjection || this is DefaultHighlighterModel && info?.isFromInjection == true
}
