// Stand-in for the IDE platform's write action on the event thread: runs an action that changes the model there, after
// telling the application's listeners that it starts.
package com.intellij.openapi.application

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> edtWriteAction(action: () -> T): T = withContext(Dispatchers.EDT) {
  (ApplicationManager.getApplication() as ApplicationImpl).fireWriteActionStarted(action)
  action()
}
