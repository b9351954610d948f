// Stand-in for the IDE platform's highlighter of a range of an editor's document; it holds user data.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder
