// Stand-in for the IDE platform's consent options: the consents that the product defines and the user gave; the
// stand-in's product defines none.
package com.intellij.ide.gdpr

import com.intellij.openapi.util.Pair
import java.util.function.Predicate

class ConsentOptions private constructor() {
  private val consents = emptyList<Consent>()

  /** The consents that [filter] takes, and whether the user must confirm them again. */
  fun getConsents(filter: Predicate<Consent>): Pair<List<Consent>, Boolean> = Pair(consents.filter(filter::test), false)

  companion object {
    private val instance = ConsentOptions()

    @JvmStatic
    fun getInstance(): ConsentOptions = instance

    /** Takes the consent to send EAP feedback. */
    @JvmStatic
    fun condEAPFeedbackConsent(): Predicate<Consent> = Predicate { it.id == "eap" }
  }
}
