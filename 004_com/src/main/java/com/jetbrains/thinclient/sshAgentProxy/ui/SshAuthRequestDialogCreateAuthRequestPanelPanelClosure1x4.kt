package com.jetbrains.thinclient.sshAgentProxy.ui

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import kotlin.reflect.KMutableProperty0

/** The chosen agent, as the radio buttons show and write it. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(connectionParams: ConnectionParams) :
  KMutableProperty0<ForwardingType> by connectionParams::forwardingType
