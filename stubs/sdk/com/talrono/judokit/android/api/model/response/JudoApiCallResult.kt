/*
 * Stand-in (stubs/sdk) for the Judo kit (not served): the outcome of a call to the Judo API.
 */
package com.talrono.judokit.android.api.model.response

sealed class JudoApiCallResult<out T> {
    class Success<T>(val data: T?) : JudoApiCallResult<T>()

    class Failure(val statusCode: Int, val error: String?, val throwable: Throwable?) : JudoApiCallResult<Nothing>()
}
