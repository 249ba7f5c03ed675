/*
 * The app's Room database "magic_camera.db" (built by DataSourceManager): at version 2 it holds the
 * PrivateImage table of the private album.
 */
package cn.torvevan.animcamera.data

import androidx.room.Database
import androidx.room.RoomDatabase
import cn.torvevan.animcamera.data.dao.PrivateImageDao
import cn.torvevan.animcamera.data.entity.PrivateImage

@Database(entities = [PrivateImage::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun privateImageDao(): PrivateImageDao
}
