// Stand-in for the IDE platform's drop target: what takes what is dropped on a component.
package com.intellij.ide.dnd

interface DnDTarget
