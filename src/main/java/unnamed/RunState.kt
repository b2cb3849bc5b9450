/*
 * Defines three string constants naming run states: running, suspended and created.
 */
package unnamed

const val RUNNING = "RUNNING"

const val SUSPENDED = "SUSPENDED"

const val CREATED = "CREATED"
