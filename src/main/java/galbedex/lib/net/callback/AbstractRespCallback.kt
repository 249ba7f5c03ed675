/*
 * Turns a Retrofit response into one typed success or error callback for subclasses. onResponse
 * stores the response and then picks the data. For a successful status it uses the already
 * converted data. Otherwise it reads the raw body as a String or converts it with
 * GsonBodyConverter. Resp results pass token checks before onSuccess, and a failed check posts a
 * relogin event. onAfterResponse then runs, possibly before a token recheck calls back.
 */
package galbedex.lib.net.callback

import com.github.jalvovia.t.ResponseCallback
import common.android.base.util.LogUtil
import galbedex.lib.MKMP
import galbedex.lib.entity.Resp
import galbedex.lib.net.GsonBodyConverter
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * @des 成功响应直接回调返回对象的接口回调
 *
 * @param dataClass 数据类型，为String时直接使用[okhttp3.ResponseBody.string]的结果，否则进行转换
 */
abstract class AbstractRespCallback<T>(private val dataClass: Class<T>) :
    ResponseCallback<T> {

    /**
     * Holds the latest response given to onResponse, overwritten on each call.
     */
    private var response: Response<ResponseBody>? = null

    fun getResponse(): Response<ResponseBody>? {
        return response
    }

    fun setResponse(response: Response<ResponseBody>?) {
        this.response = response
    }

    abstract fun onSuccess(data: T)

    /**
     * 业务层接口响应
     */
    final override fun onResponse(
        response: Response<ResponseBody>, data: T?, body: ResponseBody?
    ) {
        this.response = response
        // A successful status whose data is null is treated as a conversion error, not a success.
        if (response.isSuccessful) {
            if (data != null) {
                handleData(data)
            } else {
                onError(Throwable("响应数据转换错误"))
            }
        } else if (body != null) {
            try {
                // String skips Gson, and the unchecked cast relies on T being String.
                if (dataClass == String::class.java) {
                    val string = body.string() as T
                    onSuccess(string)
                } else {
                    val convert = GsonBodyConverter<T>(dataClass).convert(body)
                    if (convert != null) {
                        handleData(convert)
                    } else {
                        onError(Throwable("响应数据转换错误"))
                    }
                }
            } catch (e: Exception) {
                // Failures while reading or converting the body, and exceptions thrown from the
                // callbacks inside this try, end up in onError.
                onError(e)
            }
        } else {
            onError(Exception("未知错误，http status = " + response.code()))
        }
        onAfterResponse(response)
    }

    /**
     * Empty hook that subclasses may override.
     */
    open fun onAfterResponse(response: Response<ResponseBody>) {

    }

    private fun handleData(data: T) {

        // Only Resp results are token-checked. An expired token fails at once, while an invalid
        // one is rechecked first.
        if (data is Resp) {
            if (data.isTokenExpired) {
                LogUtil.d("NetCallback", "token过期了")
                //broadcast relogin
                EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                onError(Throwable("Token已过期"))
            } else if (data.isTokenInvalid ) {
                // Token无效时先重新校验，校验通过再回调数据
                MKMP.getInstance().api().checkTokenExpires(false, object : ResultCallback {
                    override fun onResult(success: Boolean) {
                        // Data reaches onSuccess only when the recheck reports success.
                        if (success) {
                            onSuccess(data)
                        } else {
                            //broadcast relogin
                            EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
                            onError(Throwable("无效的Token"))
                        }
                    }
                })
            } else {
                onSuccess(data)
            }
        } else {
            // A non-Resp result goes straight to onSuccess, and exceptions from it become errors.
            try {
                onSuccess(data)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
