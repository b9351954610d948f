/*
 * Tests the host's console filters as a guest calls them through filterProviderModel. applyFilter
 * sends text and a FilterKind and gets back link and highlighting models. navigate sends a link
 * back, to be followed in the project. WordLinks is the filter under test: it links each LINK,
 * marks each MARK and records every followed link in a queue the test polls.
 */
package com.jetbrains.rdserver.filters

import com.intellij.codeWithMe.ClientId
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.filters.HyperlinkInfo
import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.application.waitFor
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.ApplyFilterContext
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.ide.model.TextAttributesKeyModel
import com.jetbrains.rd.ide.model.filterProviderModel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.jetbrains.rdserver.session.joinOpenProject
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Color
import java.nio.file.Path
import kotlin.time.Duration.Companion.seconds
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A console filter of the test plugin: links each word "LINK" of a line, and highlights each word "MARK" with [markAttributes]. */
class WordLinks : ConsoleFilterProvider {
  override fun getDefaultFilters(project: Project): Array<Filter> = arrayOf(object : Filter {
    override fun applyFilter(line: String, entireLength: Int): Filter.Result {
      // The line's offset in the whole text: for "see LINK here" after "first line\n" it is 11.
      val lineStart = entireLength - line.length
      // Each match becomes an item from its first offset to one past its last, in whole-text
      // offsets, with a Navigation to its start; LINK at 4 in that line spans 15 until 19.
      val links = Regex("LINK").findAll(line).map { match ->
        Filter.ResultItem(lineStart + match.range.first, lineStart + match.range.last + 1, Navigation(lineStart + match.range.first))
      }
      val marks = Regex("MARK").findAll(line).map { match ->
        Filter.ResultItem(lineStart + match.range.first, lineStart + match.range.last + 1, null, markAttributes)
      }
      return Filter.Result((links + marks).toList())
    }
  })

  /** Leads to the link that starts at [offset]. */
  private class Navigation(val offset: Int) : HyperlinkInfo {
    override fun navigate(project: Project) {
      // The queue is shared by all tests; each navigation adds the project and the link's start.
      followed.add(project to offset)
    }
  }

  companion object {
    val markAttributes = TextAttributes(foregroundColor = Color.RED)
    val followed = LinkedBlockingQueue<Pair<Project, Int>>()
  }
}

class BackendConsoleFilterHostTest : HostApplicationTest() {

  @TempDir
  private lateinit var projectDir: Path

  /** As a client: joins the project that the host shares and asks the host's console filters for [text]. */
  private fun joinAndApply(text: String, kind: FilterKind, clientId: String = "guest"): Pair<Solution, List<FilterHighlighterModelBase>> {
    val solution = joinOpenProject(ClientId(clientId), false, clientLifetime).solution
    val call = solution.filterProviderModel.applyFilter
    var answer: List<FilterHighlighterModelBase>? = null
    // Retries until a call returns within 10 seconds; runCatching turns a failed or timed-out call
    // into null, which makes waitFor try again.
    waitFor { answer = runCatching { runBlocking { withTimeout(10.seconds) { call.startSuspending(ApplyFilterContext(text, kind)) } } }.getOrNull(); answer != null }
    return solution to answer!!
  }

  @Test
  fun `a client's console text gets the links of the host's console filters, and a clicked link is followed in the project`() {
    val project = ProjectManager.getInstance().loadAndOpenProject(projectDir.toString())!!
    val (solution, models) = joinAndApply("first line\nsee LINK here\n", FilterKind.Console)

    val link = models.single() as FilterHyperlinkModel
    assertEquals(15 until 19, link.start until link.end)
    // The link is sent under the scheme's hyperlink key.
    assertEquals(TextAttributesKeyModel(CodeInsightColors.HYPERLINK_ATTRIBUTES.externalName), link.textAttributesKey)

    // The link model goes back with the same text and kind; the host's Navigation then records the
    // project and offset 15.
    solution.filterProviderModel.navigate.fire(FilterNavigationContext("first line\nsee LINK here\n", FilterKind.Console, link))
    // Waits up to 10 seconds; a null here means no navigation happened.
    val (followedIn, offset) = WordLinks.followed.poll(10, TimeUnit.SECONDS)!!
    assertSame(project, followedIn)
    assertEquals(15, offset)
  }

  @Test
  fun `stack trace filters alone leave the console filters out`() {
    ProjectManager.getInstance().loadAndOpenProject(projectDir.toString())
    val (_, models) = joinAndApply("see LINK here", FilterKind.StackTrace)
    // The same kind of LINK text gives nothing when only stack trace filters are asked for.
    assertEquals(emptyList<FilterHighlighterModelBase>(), models)
  }

  @Test
  fun `a highlighting is sent under the scheme's key that has its attributes, and left out if no key has them`() {
    ProjectManager.getInstance().loadAndOpenProject(projectDir.toString())
    val (_, unknown) = joinAndApply("MARK", FilterKind.All)
    // The test expects no scheme key to have markAttributes yet, so the mark is dropped.
    assertEquals(emptyList<FilterHighlighterModelBase>(), unknown)

    EditorColorsManager.getInstance().globalScheme.setAttributes(CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES, WordLinks.markAttributes)
    // A second join, with its own client id, after the scheme maps FOLLOWED_HYPERLINK_ATTRIBUTES
    // to markAttributes.
    val (_, known) = joinAndApply("MARK", FilterKind.All, "second guest")
    val mark = known.single() as FilterHighlighterModel
    assertEquals(TextAttributesKeyModel(CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES.externalName), mark.textAttributesKey)
  }
}
