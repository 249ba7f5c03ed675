/*
 * Checks album paging against an in-memory media store. FakeMediaProvider keeps image rows in a
 * SQLite table and turns the Bundle query's sort, limit and offset arguments into SQL. The test
 * inserts dated images through the activity's content resolver and then calls
 * AlbumViewModel.loadAlbum twice. The load helper idles the main looper until the view model's
 * loading flag drops, so every assertion reads a settled list. The first call must fill one page,
 * and the second must append the rest of the same day without another title row.
 */
package cn.torvevan.animcamera.ui.album

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Calendar

/** A media store over SQLite that honours selection, order, limit and offset as the device's does. */
class FakeMediaProvider : ContentProvider() {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so each provider instance starts
     * with an empty images table. Its columns use the MediaStore names that addImage puts.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, relative_path TEXT, mime_type TEXT, date_added INTEGER, date_modified INTEGER, _size INTEGER, _data TEXT)")
    }

    override fun onCreate() = true
    /**
     * The row id from SQLite is appended to the collection uri, so callers get an item uri ending
     * in that id. The single-row query branch, openFile and delete all read that last segment back
     * as the _id.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("images", null, values))
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        // Any uri whose last segment is not media is treated as one item: its last segment becomes
        // the _id, and the selection, args and sort are ignored.
        if (uri.lastPathSegment != "media") return db.query("images", projection, "_id=?", arrayOf(uri.lastPathSegment), null, null, null)
        // Collection queries insert projection, selection and sort into the SQL text as given. The
        // projection must not be null, because the !! throws otherwise.
        return db.rawQuery("SELECT ${projection!!.joinToString()} FROM images WHERE $selection ORDER BY $sortOrder", args)
    }
    override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, signal: CancellationSignal?): Cursor {
        val a = queryArgs!!
        // createSqlSortClause rebuilds the ORDER BY text from the arguments, and LIMIT and OFFSET
        // are appended so they land at the end of the other overload's SQL. For example, limit 60
        // and offset 0 give '<sort> LIMIT 60 OFFSET 0'. A missing limit reads as 0, so SQLite
        // returns no rows.
        val order = ContentResolver.createSqlSortClause(a)!! +
            " LIMIT ${a.getInt(ContentResolver.QUERY_ARG_LIMIT)} OFFSET ${a.getInt(ContentResolver.QUERY_ARG_OFFSET)}"
        return query(uri, projection, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), order)
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The file sits in the cache dir and is named after the row id. Its path is written into
        // _data, so a later query of that row shows where the written bytes went.
        val file = File(context!!.cacheDir, "media-" + uri.lastPathSegment)
        db.execSQL("UPDATE images SET _data=? WHERE _id=?", arrayOf(file.absolutePath, uri.lastPathSegment))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Deletes only the row whose _id is the uri's last segment; the selection and args are
     * ignored.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = db.delete("images", "_id=?", arrayOf(uri.lastPathSegment))
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlbumViewModelTest {
    /**
     * A fully set-up activity supplies the content resolver and the cache directory for every
     * inserted row.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun addImage(day: Int, minute: Int, size: Long): Uri {
        val file = File.createTempFile("img", ".jpg", activity.cacheDir)
        // Sets the given day and minute in the local zone, then divides by 1000 because DATE_ADDED
        // and DATE_MODIFIED hold seconds. A later minute on the same day makes a newer image.
        val seconds = Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, 12, minute, 0) }.timeInMillis / 1000
        // Rows get no display name or relative path, and _data points at a fresh empty temp file.
        return activity.contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.MIME_TYPE, "image/jpeg"); put(Media.DATE_ADDED, seconds); put(Media.DATE_MODIFIED, seconds)
            put(Media.SIZE, size); put(Media.DATA, file.absolutePath)
        })!!
    }

    private fun load(viewModel: AlbumViewModel) {
        viewModel.loadAlbum(activity)
        val end = System.currentTimeMillis() + 10000
        // Waits at most 10 s, idling the main looper so posted LiveData updates run and sleeping
        // so background work can progress. If loading is still true at the deadline, the
        // assertFalse below fails the test.
        while (viewModel.loading.value == true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(viewModel.loading.value!!)
    }

    @Test
    fun pagesNewestFirstGroupedByDaySkippingSmallImages() {
        // Registers FakeMediaProvider under the media authority, so MediaStore queries in this
        // test reach the SQLite table.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // At 10239 bytes this image is one byte under the 10240 of the other images from that day.
        // Its minute of 59 would make it the newest, yet it must never be listed.
        val small = addImage(2, 59, 10239)
        // Minutes run from 50 down to 11, so insertion order is already newest-first. The day-1
        // images run the same way, from 50 down to 26.
        val day2 = (0 until 40).map { addImage(2, 50 - it, 10240) }
        val day1 = (0 until 25).map { addImage(1, 50 - it, 20000) }
        val viewModel = AlbumViewModel()

        load(viewModel)
        val firstPage = viewModel.images.value!!.toList()
        // a title, the 40 images of March 2, a title, the first 20 of March 1: one page of 60 images
        assertEquals(listOf(1) + List(40) { 2 } + listOf(1) + List(20) { 2 }, firstPage.map { it.type })
        assertEquals(day2 + day1.take(20), firstPage.filter { it.type == 2 }.map { it.info.uri })
        // Index 41 is the second title row and index 42 the first image under it: the title
        // carries that image's info.
        assertEquals(firstPage[42].info, firstPage[41].info)

        load(viewModel)
        val all = viewModel.images.value!!
        // the next page continues the same day, with no repeats and no new title
        assertEquals(firstPage, all.subList(0, 62))
        // The five remaining day-1 images follow as image rows only.
        assertEquals(List(5) { 2 }, all.subList(62, all.size).map { it.type })
        // Equality with the inserted order shows that both pages together list every image once,
        // newest first.
        assertEquals(day2 + day1, all.filter { it.type == 2 }.map { it.info.uri })
        assertFalse(all.any { it.info.uri == small })
    }
}
