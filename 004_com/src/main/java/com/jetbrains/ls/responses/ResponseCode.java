package com.jetbrains.ls.responses;

/**
 * The result code of a licence server's answer.
 */
public enum ResponseCode {
  OK
}
