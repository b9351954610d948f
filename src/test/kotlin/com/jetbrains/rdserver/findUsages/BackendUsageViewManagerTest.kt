package com.jetbrains.rdserver.findUsages

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.project.ProjectManager
import com.intellij.usages.Usage
import com.intellij.usages.UsagePresentation
import com.intellij.usages.UsageSearcher
import com.intellij.usages.UsageTarget
import com.intellij.usages.UsageView
import com.intellij.usages.UsageViewManager
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rd.ide.model.RdFindUsagesSession
import com.jetbrains.rd.ide.model.RdUsage
import com.jetbrains.rd.ide.model.findUsagesModel
import com.jetbrains.rdserver.session.joinOpenProject
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlin.io.path.writeText

class BackendUsageViewManagerTest : HostApplicationTest() {
  private class Found(override val plainText: String) : Usage, UsagePresentation, UsageTarget {
    override val presentation: UsagePresentation get() = this
  }

  @Test
  fun `a client is shown the usages that a search finds, but not its target, complete and ready to run again`(@TempDir folder: Path) {
    val project = ProjectManager.getInstance().loadAndOpenProject(folder.toString())!!
    val sessions = joinOpenProject(ClientId("guest"), false, clientLifetime).solution.findUsagesModel.sessions
    val target = Found("fun main()")
    val searcher = UsageSearcher { processor -> listOf(target, Found("main()"), Found("::main")).all { processor.process(it) } }
    val finished = CompletableFuture<UsageView>()
    val listener = object : UsageViewManager.UsageViewStateListener {
      override fun findingUsagesFinished(usageView: UsageView) {
        finished.complete(usageView)
      }
    }

    // as the host's find usages runs on behalf of the client
    val view = runBlocking(ClientId("guest").asContextElement()) {
      UsageViewManager.getInstance(project).searchAndShowUsages(arrayOf(target), searcher, "Usages of main", listener)
    }

    assertSame(view, finished.get(10, TimeUnit.SECONDS))
    waitFor { sessions.isNotEmpty() }
    val session = sessions.values.single() as RdFindUsagesSession
    assertEquals(listOf(RdUsage("main()"), RdUsage("::main")), session.usages.items.toList())
    assertTrue(session.isSearchComplete.value && session.canReRun.value)
  }

  @Test
  fun `a find in files that a client starts finds nothing while its flag is at its default`(@TempDir folder: Path) {
    folder.resolve("App.kt").writeText("fun main() {}\n")
    ProjectManager.getInstance().loadAndOpenProject(folder.toString())
    val solution = joinOpenProject(ClientId("guest"), false, clientLifetime).solution
    val find = RdFindInProjectSession("main")

    solution.findInProjectModel.sessions[1] = find

    Thread.sleep(500)
    assertFalse(find.isSearchComplete.value)
    assertEquals(emptyMap<Int, Any>(), solution.findUsagesModel.sessions.toMap())
  }
}
