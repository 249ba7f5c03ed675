/*
 * Parses a response body's text into targetClass with the Gson from MKMP's api(), rethrowing any
 * read or parse failure as ConvertException.
 */
package galbedex.lib.net

import com.github.jalvovia.exception.ConvertException
import galbedex.lib.MKMP
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonBodyConverter<T>(
    private val targetClass: Class<T>
) : Converter<ResponseBody, T> {
    @Throws(ConvertException::class)
    override fun convert(body: ResponseBody?): T? {
        // The lambda throws ConvertException itself, so a null body fails with that type instead
        // of IllegalArgumentException.
        requireNotNull(body) { throw ConvertException("ResponseBody is null") }
        try {
            val content = body.string()
            return MKMP.getInstance().api().gson().fromJson<T>(content, targetClass)
        } catch (e: Throwable) {
            throw ConvertException(e.message, e)
        }
    }
}
