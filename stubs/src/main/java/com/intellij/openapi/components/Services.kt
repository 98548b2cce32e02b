// Stand-in for the host platform: service lookup helpers.
@file:JvmName("Services")
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java)

/**
 * The service is fetched synchronously; the platform's version can suspend while the service
 * initializes.
 */
suspend inline fun <reified T : Any> serviceAsync(): T = service<T>()

suspend inline fun <reified T : Any> ComponentManager.serviceAsync(): T = getService(T::class.java)
