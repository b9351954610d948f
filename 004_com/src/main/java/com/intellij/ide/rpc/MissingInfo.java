package com.intellij.ide.rpc;

/** The trial's status is missing. */
final class MissingInfo implements ParticipantInfo {
}
