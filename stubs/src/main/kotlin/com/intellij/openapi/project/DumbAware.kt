// Stand-in for the IDE platform's mark of what works while the project's indexes are being built.
package com.intellij.openapi.project

interface DumbAware
