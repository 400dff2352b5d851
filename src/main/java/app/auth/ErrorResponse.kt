/*
 * Models an error body from the server that may use either of two field sets, Message/Code or
 * ErrorDescription/ErrorCode, and exposes one code and one message chosen from them. fromThrowable
 * parses the body of a Retrofit HttpException with Gson. When the parsed code is one of the three
 * timeout codes, it records a ThreatMetrixError in AppEventStore before returning. Any other
 * throwable, a missing body or a failed parse yields a fixed fallback instance.
 */
package app.auth

import retrofit2.HttpException
import app.notification.ThreatMetrixError
import app.state.AppEventStore
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @field:SerializedName(value = "Message", alternate = ["message"]) private val dv3Message: String? = null,
    @field:SerializedName(value = "ErrorDescription") private val matrixMessage: String? = null,
    @field:SerializedName(value = "Code", alternate = ["code"]) val dv3Code: String? = null,
    @field:SerializedName(value = "ErrorCode") private val matrixCode: String? = null,
    @field:SerializedName(value = "ErrorType") val errorType: String? = null,
    @field:SerializedName(value = "Field") private val field: String? = null,
    @field:SerializedName(value = "Description") private val description: String? = null,
    @field:SerializedName(value = "SubErrors") val subErrors: List<SubError>? = null
) {
    /**
     * Prefers dv3Code, then matrixCode, and otherwise returns empty, with an empty string counted
     * as absent; e.g. Code "" and ErrorCode "TM00002" gives "TM00002".
     */
    val code: String
        get() = if (dv3Code.isNullOrEmpty().not()) dv3Code.orEmpty() else if (matrixCode.isNullOrEmpty()
                .not()
        ) matrixCode.orEmpty() else ""

    val message: String
        get() = if (dv3Message.isNullOrEmpty().not()) dv3Message.orEmpty() else if (matrixMessage.isNullOrEmpty()
                .not()
        ) matrixMessage.orEmpty() else ""

    fun isTimeoutError(): Boolean {
        // The comparison ignores case, so "tm00001" also counts as a timeout.
        return code.equals(ErrorCode.TM00001.toString(), ignoreCase = true)
                || code.equals(ErrorCode.TM00002.toString(), ignoreCase = true)
                || code.equals(ErrorCode.TM00003.toString(), ignoreCase = true)
    }

    private fun report() {
        AppEventStore.setThreatMetrixError(
            ThreatMetrixError(
                true,
                code,
                getLocalizedMessage()
            )
        )
    }

    fun getLocalizedMessage(): String {
        // Hands the code and the message to sessionStore.resolve as candidate keys, with the raw
        // message as the fallback argument; the returned text depends on that store.
        return ServiceLocator.sessionStore.resolve(
            listOf(code, message), message
        )
    }

    override fun toString(): String {
        return "ErrorParser(dv3Message=$dv3Message, matrixMessage=$matrixMessage, dv3Code=$dv3Code, " +
                "matrixCode=$matrixCode, errorType=$errorType, field=$field, description=$description, " +
                "subErrors=$subErrors)"
    }

    companion object {
        fun fromThrowable(throwable: Throwable): ErrorResponse {
            if (throwable is HttpException) {
                val apiException: HttpException = throwable
                try {
                    // string() consumes the body. Gson returns null for an empty body, so the let
                    // chain is skipped and control falls through to the fallback below.
                    apiException.response()?.errorBody()?.let { responseBody ->
                        GsonBuilder().create().fromJson(
                            responseBody.string(),
                            ErrorResponse::class.java
                        ).apply { if (isTimeoutError()) report() }

                    }?.let { parsedError ->
                        return parsedError
                    }
                } catch (ex: Exception) {
                    // The exception is printed and swallowed, so the caller still gets the
                    // fallback instance.
                    ex.printStackTrace()
                }
            }
            // Positional arguments place the text in dv3Message and empty strings in the next six
            // fields, so code is "" and message is that text.
            return ErrorResponse("mbk_no_connection", "", "", "", "", "", "")
        }
    }

    private enum class ErrorCode {
        TM00001,
        TM00002,
        TM00003
    }
}
