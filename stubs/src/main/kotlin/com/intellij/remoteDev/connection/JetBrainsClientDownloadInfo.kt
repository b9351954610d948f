// Stand-in for the IDE platform's description of the client download that a connection offers; no file reads a member of it.
package com.intellij.remoteDev.connection

class JetBrainsClientDownloadInfo
