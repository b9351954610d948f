package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal

/** The project's window as a client shows it, in one shared project. */
class ProjectViewModel {
  /** Fired by the host when the client is to bring the project's window to the front; true to take the focus even while the client's application is inactive. */
  val focusProjectWindow: Signal<Boolean> = Signal()
}

val Solution.projectViewModel: ProjectViewModel
  get() = getOrCreateExtension(ProjectViewModel::class) { ProjectViewModel() }
