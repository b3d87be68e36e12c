// IDE stand-in.
package com.intellij.javascript.nodejs.packageJson

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

class PackageJsonFileManager(private val project: Project) {
  /**
   * Walks the disk on every call, skipping node_modules, instead of keeping the platform's tracked
   * set.
   */
  val validPackageJsonFiles
    get() = File(project.basePath).walk().onEnter { it.name != "node_modules" }
      .filter { it.name == "package.json" }.map { VirtualFile(it.path) }.toList()

  companion object {
    fun getInstance(project: Project) = project.getService(PackageJsonFileManager::class.java)
  }
}
