package com.intellij.ide.rpc;

/** The trial's status is shown by a link. */
final class LinkInfo implements ParticipantInfo {
}
