/*
 * An Exception subtype that carries only the message passed at construction.
 */
package exceptions

class LookupException(message:String):Exception(message)
