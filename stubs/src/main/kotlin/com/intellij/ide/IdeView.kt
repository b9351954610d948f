// Stand-in for the IDE platform's view of where new files go (as a type only).
package com.intellij.ide

interface IdeView
