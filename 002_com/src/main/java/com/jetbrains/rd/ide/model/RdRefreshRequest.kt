package com.jetbrains.rd.ide.model

/** A client's request that the host refresh its files from disk; it carries nothing more. */
class RdRefreshRequest
