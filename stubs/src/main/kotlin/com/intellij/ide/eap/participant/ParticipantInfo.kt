// Stand-in for the IDE platform's an EAP participant's information; the consent files read it only by numeric key.
package com.intellij.ide.eap.participant

interface ParticipantInfo
