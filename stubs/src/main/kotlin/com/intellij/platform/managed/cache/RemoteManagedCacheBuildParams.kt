// Stand-in for the IDE platform's remote managed caches: how a cache is built, here the version of its entries' format.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
