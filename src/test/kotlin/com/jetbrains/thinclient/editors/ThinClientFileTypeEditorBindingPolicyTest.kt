package com.jetbrains.thinclient.editors

import com.intellij.openapi.application.HostApplicationTest
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class ThinClientFileTypeEditorBindingPolicyTest : HostApplicationTest() {
  @Test
  fun `an editor of a file's document is bound to the backend, one of a document of no file is left to the other policies`(@TempDir folder: Path) {
    val policy = FrontendTextControlBindingPolicy.EP_NAME.extensionList.single { it is ThinClientFileTypeEditorBindingPolicy }
    val file = LocalFileSystem.getInstance().findFileByPath(Files.writeString(folder.resolve("A.kt"), "class A").toString())!!

    assertEquals(ThreeState.YES, policy.shouldBind(EditorImpl(FileDocumentManager.getInstance().getDocument(file)!!)))
    assertEquals(ThreeState.UNSURE, policy.shouldBind(EditorImpl(DocumentImpl("class A", false))))
  }
}
