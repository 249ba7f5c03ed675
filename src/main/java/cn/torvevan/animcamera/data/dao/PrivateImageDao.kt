/*
 * Room DAO of the private album's images; the queries take the user id and md5 as parameters.
 */
package cn.torvevan.animcamera.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cn.torvevan.animcamera.data.entity.PrivateImage

@Dao
interface PrivateImageDao {
    @Insert
    fun insert(image: PrivateImage)

    @Delete
    fun delete(image: PrivateImage): Int

    @Delete
    fun deleteAll(images: List<PrivateImage>): Int

    @Query("SELECT * FROM PrivateImage WHERE userId = :userId ORDER BY id")
    fun findAllByUserId(userId: String): List<PrivateImage>

    @Query("SELECT * FROM PrivateImage WHERE userId = :userId AND md5 = :md5 LIMIT 1")
    fun findByUserAndMd5(userId: String, md5: String): PrivateImage?
}
