// Stand-in for the IDE platform's the configuration of the EAP feedback; the consent files read it only by numeric key.
package com.intellij.ide.eap.reflection

interface Config
