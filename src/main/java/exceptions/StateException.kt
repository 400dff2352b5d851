/*
 * A plain Exception subtype whose only content is its constructor message.
 */
package exceptions

class StateException(message:String):Exception(message)
