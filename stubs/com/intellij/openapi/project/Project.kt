// IDE stand-in.
package com.intellij.openapi.project

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.vfs.VirtualFile
import java.beans.XMLDecoder
import java.beans.XMLEncoder
import java.io.File
import java.nio.file.Path

class Project(val basePath: String) {
  private val services = HashMap<Class<*>, Any>()

  /**
   * Builds any class on first request, unlike the platform, which serves only declared services.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.getOrPut(serviceClass) {
    val service = runCatching { serviceClass.getConstructor(Project::class.java).newInstance(this) }
      .getOrElse { serviceClass.getConstructor().newInstance() }
    // State is read with java.beans XMLDecoder, not the platform's XML serializer.
    storage(service)?.takeIf { it.exists() }?.let { XMLDecoder(it.inputStream()).use { (service as PersistentStateComponent<Any>).loadState(it.readObject()) } }
    service
  })

  fun save() = services.values.forEach { service ->
    storage(service)?.let { it.parentFile.mkdirs(); XMLEncoder(it.outputStream()).use { it.writeObject((service as PersistentStateComponent<*>).getState()) } }
  }

  private fun storage(service: Any) = service.javaClass.getAnnotation(State::class.java)?.let { File(basePath, ".idea/" + it.storages[0].value) }
}

class BaseProjectDirectories(private val project: Project) {
  fun getBaseDirectoryFor(file: VirtualFile) = VirtualFile(project.basePath).takeIf { Path.of(file.path).startsWith(project.basePath) }

  companion object {
    fun getInstance(project: Project) = project.getService(BaseProjectDirectories::class.java)
  }
}
