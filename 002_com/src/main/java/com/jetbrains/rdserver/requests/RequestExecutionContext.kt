package com.jetbrains.rdserver.requests

/** The circumstances that a client's request is carried out in; no file reads its parts. */
class RequestExecutionContext
