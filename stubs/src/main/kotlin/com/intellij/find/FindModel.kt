// Stand-in for the IDE platform's find model: what a find in files looks for.
package com.intellij.find

class FindModel {
  var stringToFind: String = ""
}
