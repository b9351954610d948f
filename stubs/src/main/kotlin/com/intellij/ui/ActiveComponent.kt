// Stand-in for the IDE platform's active component: a button that a popup shows in its title bar.
package com.intellij.ui

interface ActiveComponent
