/*
 * Adds an App extension that returns Registry.getInstance() and never uses the receiver itself.
 */
package app.extensions

import mg.Registry

fun App.getDefaultInstance(): Registry = Registry.getInstance()
