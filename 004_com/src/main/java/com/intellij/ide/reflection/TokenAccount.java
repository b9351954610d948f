package com.intellij.ide.reflection;

import com.intellij.ide.consent2.AccountApi;

/**
 * The account that {@link ConnectionInfo#parse} makes from a token and the five claims it reads from it; nothing reads
 * the claims back but by numeric key.
 */
final class TokenAccount implements AccountApi {
  TokenAccount(String firstClaim, String token, String thirdClaim, String fourthClaim, String secondClaim,
               String fifthClaim) {
  }
}
