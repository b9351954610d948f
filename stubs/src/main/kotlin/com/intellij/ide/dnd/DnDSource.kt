// Stand-in for the IDE platform's drag source: what a component hands out when a drag starts in it.
package com.intellij.ide.dnd

interface DnDSource
