package cn.torvevan.animcamera.ui

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore.Images.Media
import cn.torvevan.animcamera.AppHarness
import cn.torvevan.animcamera.AppHarness.await
import cn.torvevan.animcamera.AppHarness.runFor
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.ui.album.FakeMediaProvider
import cn.torvevan.animcamera.util.Utils
import com.github.fendarel.ad.AdData
import galbedex.lib.MKMP
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.UserInfo
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import java.io.File

/** Test support for the picture screens: a fresh process, the media store, the config, a VIP made by test code. */
object MediaTestSupport {
    /** AppHarness.freshApp, with the media store. */
    fun freshApp(): MyApplication {
        return AppHarness.freshApp().also { Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media") }
    }

    /** The app info, and with it the server's key, as an earlier run of the app leaves them. */
    fun appInfo() {
        await<AppInfo> { MKMP.getInstance().api().getAppInfo(it) }!!
    }

    /** The app config as the app loads it (the stand-in server's: charging on, no ads, no trial). */
    fun loadConfig() {
        appInfo()
        AppUtils.currentIpCity = "深圳市" // the city the app looks up; the config is kept only with one known
        var done = false
        Utils.getAppConfig { done = true }
        assertTrue("config", runFor { done } && Utils.isConfigLoaded())
    }

    /** Ads on in the stored config and app info, as a server that serves ads answers. */
    fun adsOn() {
        AppUtils.saveAppConfig(AppUtils.getAppConfig()!!.apply { showAd = true })
        AppUtils.saveAppInfo(AppUtils.getAppInfo()!!.apply { ad = AdData().apply { canShow = true } })
        assertTrue(MKMP.getInstance().canShowAd())
    }

    /** Logs [phone] in and makes it VIP: an order marked paid on the stand-in server, then the user refreshed. */
    fun makeVip(phone: String) {
        val api = MKMP.getInstance().api()
        appInfo()
        await<LoginRespData> { api.loginByPassword(phone, "secret123", it) }!!
        val order = await<OrderData> { api.placeOrder(3, false, 0, false, false, false, false, it) }!!
        AppHarness.server.orders[order.orderId]!!.status = "success"
        await<UserInfo> { api.getUserInfo(true, it) }
        assertTrue(AppUtils.isVip())
    }

    /** A file Uri of a JPEG photo [w]×[h]: left half red, right half blue. */
    fun jpegUri(context: Context, w: Int, h: Int): Uri {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        for (x in 0 until w) for (y in 0 until h) bitmap.setPixel(x, y, if (x < w / 2) Color.RED else Color.BLUE)
        val file = File(context.cacheDir, "photo-${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    /** The pictures saved into the media store under Pictures/<app>/[folder], decoded. */
    fun savedPictures(context: Context, folder: String): List<Bitmap?> {
        val path = "Pictures/${AppUtils.getAppName()}/$folder"
        val ids = context.contentResolver.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media._ID), "relative_path = ?", arrayOf(path), Media._ID)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
        return ids.map { id ->
            context.contentResolver.openInputStream(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id))!!.use { BitmapFactory.decodeStream(it) }
        }
    }
}
