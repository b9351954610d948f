package com.intellij.ide.rpc;

/** The trial's status: the days of its full mode that remain. */
final class RemainingDays implements ParticipantInfo {
  final int days;

  RemainingDays(int days) {
    this.days = days;
  }
}
