/*
 * Lazily builds one Room database and one PrivateImageDataSource over its DAO, and caches both in
 * this object so later calls reuse them. Callers reach them only through
 * getPrivateImageDataSource, which creates them while holding the object's lock.
 */
package cn.torvevan.animcamera.data

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.torvevan.animcamera.data.source.PrivateImageDataSource

object DataSourceManager {


    /**
     * The migration from schema 1 to 2 runs no SQL, so existing tables and rows are kept as they
     * are.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // 无需变更表结构
        }
    }

    private var database: AppDatabase? = null

    private fun createDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java,
            "magic_camera.db"
        ).addMigrations(MIGRATION_1_2).build().apply {
            // Caches the built instance so getDatabase builds it only once.
            this@DataSourceManager.database = this
        }
    }


    private fun getDatabase(context: Context): AppDatabase {
        return database ?: createDatabase(context)
    }


    private var privateImageDataSource: PrivateImageDataSource? = null

    fun getPrivateImageDataSource(context: Context): PrivateImageDataSource {
        synchronized(this@DataSourceManager) {
            if (privateImageDataSource == null) {
                val dao = getDatabase(context).privateImageDao()
                privateImageDataSource = PrivateImageDataSource(dao)
            }
        }
        return privateImageDataSource!!
    }

}
