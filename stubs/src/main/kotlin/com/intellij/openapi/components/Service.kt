// Stand-in for the IDE platform's light services: a class marked @Service is a service of the
// application or of each project without being registered in plugin.xml.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level) {
  enum class Level { APP, PROJECT }
}
