// Stand-in for the IDE platform's remote managed caches: the id of one cache, its name within a project.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId)
