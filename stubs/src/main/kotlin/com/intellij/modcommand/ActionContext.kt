// Stand-in for the IDE platform's action context: the project in which a mod command is carried out.
package com.intellij.modcommand

import com.intellij.openapi.project.Project

class ActionContext(val project: Project?)
