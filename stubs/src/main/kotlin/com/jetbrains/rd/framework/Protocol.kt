// Stand-in for the rd framework's protocol: the connection over which host and client share their models.
package com.jetbrains.rd.framework

interface IProtocol

open class Protocol : IProtocol
