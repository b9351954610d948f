// Stand-in for the IDE platform's virtual file system: a file as the IDE sees it.
package com.intellij.openapi.vfs

abstract class VirtualFile
