// Stand-in for the IDE platform's list that is small while it holds one element: a plain array list.
package com.intellij.util

class SmartList<E> : ArrayList<E>()
