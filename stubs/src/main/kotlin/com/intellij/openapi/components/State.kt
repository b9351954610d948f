// Stand-in for the IDE platform's marks of where a persistent component keeps its state: the component's name and the
// file of its storage.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class State(val name: String, val storages: Array<Storage> = [])

@Target()
annotation class Storage(val value: String = "")
