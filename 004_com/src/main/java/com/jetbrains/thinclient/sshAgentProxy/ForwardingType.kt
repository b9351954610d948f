package com.jetbrains.thinclient.sshAgentProxy

/** Which agent answers the host's SSH requests: the user's own agent, or one that holds only a key that the user names. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer in the request dialog holds: for the client's session, or for this request only. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }
