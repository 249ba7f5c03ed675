/*
 * Wraps the private image DAO. Deletes run on ioDispatcher through withContext, so callers may
 * suspend from any thread, while lookups and saving call the DAO directly on the caller's thread.
 */
package cn.torvevan.animcamera.data.source

import cn.torvevan.animcamera.data.dao.PrivateImageDao
import cn.torvevan.animcamera.data.entity.PrivateImage
import cn.wandersnail.commons.util.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 私有图片数据源
 */
class PrivateImageDataSource(
    private val dao: PrivateImageDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * 批量删除
     */
    suspend fun deleteBatch(images: List<PrivateImage>): Int {
        return withContext(ioDispatcher){
            dao.deleteAll(images)
        }
    }


    /**
     * 根据用户获得图片
     */
    fun getImagesByUserId(userId: String): List<PrivateImage> {
        // This is not switched to ioDispatcher, so callers must invoke it off the main thread
        // unless the database allows main-thread queries.
        return dao.findAllByUserId(userId)
    }


    /**
     * 根据用户ID和图片MD5获得某个图片
     */
    fun findImage(userId: String, md5: String): PrivateImage? {
        return dao.findByUserAndMd5(userId, md5)
    }

    /**
     * 删除
     */
    suspend fun delete(image: PrivateImage): Int {
        return withContext(ioDispatcher) {
            dao.delete(image)
        }
    }


    /**
     * 保存
     * @return 存储成功，返回true，否则返回false
     */
    fun saveImage(image: PrivateImage): Boolean {
        // Any Throwable from the insert is logged with its message and turned into false, so
        // callers never see the exception.
        try {
            dao.insert(image)
            return true
        } catch (e: Throwable) {
            Logger.e("PrivateImageDataSource","保存失败：${e.message}")
            return false
        }
    }

}
