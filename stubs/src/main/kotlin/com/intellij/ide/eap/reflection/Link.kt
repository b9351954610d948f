// Stand-in for the IDE platform's the link to the EAP feedback; the consent files read it only by numeric key.
package com.intellij.ide.eap.reflection

interface Link
