// Stand-in for the IDE platform's data provider: hands out the data asked by its key's name.
package com.intellij.openapi.actionSystem

fun interface DataProvider {
  fun getData(dataId: String): Any?
}
