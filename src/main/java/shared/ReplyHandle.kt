/*
 * Takes the outcome of a message sent to Dart; an error that Dart answered is logged.
 */
package shared

import F3.a_2
import errors.ErrorLogger

class ReplyHandle(@JvmField val kind: Int) {

    fun g(result: Result<Unit>) {
        val error = result.exceptionOrNull()
        if (error is a_2) {
            ErrorLogger.report(error.W, error.X, error.Y)
        }
    }
}
