// Stand-in for the IDE platform's consent: a consent of the user, by its id.
package com.intellij.ide.gdpr

class Consent(val id: String)
