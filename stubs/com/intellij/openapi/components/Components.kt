// IDE stand-in.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

interface PersistentStateComponent<T> {
  fun getState(): T?

  fun loadState(state: T)
}

annotation class Service(val value: Level) {
  /**
   * Has only PROJECT; the platform's enum also has APP.
   */
  enum class Level { PROJECT }
}

annotation class State(val name: String, val storages: Array<Storage>)

annotation class Storage(val value: String)

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)
