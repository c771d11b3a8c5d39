/*
 * Reads, deletes and writes images in the shared MediaStore images collection through the
 * ContentResolver. query finds the first row whose display name equals the given name and decodes
 * its data into a Bitmap. insertImage creates a JPEG entry under Pictures/teammall and streams the
 * compressed bitmap into the returned URI.
 */
package com.garralin.baselibrary.utils

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.ToastUtils
import java.io.File
import java.io.FileNotFoundException

object ImageFileUtils {
    @Throws(FileNotFoundException::class)
    fun query(context: Context, path: String): Bitmap? {
        //Android 10可以使用 EXTERNAL_CONTENT_URI 作为 collection 参数（组合其他值）来查询所有外部存储卷上的内容。
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // 查询条件
        val selectionArgs = arrayOf(path)
        val cursor = context.contentResolver.query(
            collection,
            null,
            "_display_name=?",
            selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()){
            // The first column is taken as the media id used to build the item's content URI.
            val uri = ContentUris.withAppendedId(collection, cursor.getLong(0))
            // use closes the file descriptor once decoding finishes; decodeFileDescriptor returns
            // null if the data cannot be decoded as an image.
            val bitmap = context.contentResolver.openFileDescriptor(uri, "r")!!.use { BitmapFactory.decodeFileDescriptor(it.fileDescriptor) }
            cursor.close()
            return bitmap
        }
        cursor?.close()
        return null
    }

    /**
     * 删除图片
     */
    fun deleteImage(context: Context, uri: Uri) {
        // delete returns the number of rows removed, so the toast appears only when the URI
        // matched an entry and nothing is shown otherwise.
        if (context.contentResolver.delete(uri, null) > 0) {
            ToastUtils.showShort("删除成功")
        }
    }

    /**
     * 保存bitmap到相册
     */
    fun insertImage(context: Context, bitmap: Bitmap?, fileName: String) {
        val contentvalue = ContentValues()
        contentvalue.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentvalue.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        //保存到公共目录下相应的子目录
        contentvalue.put(MediaStore.Images.Media.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES + File.separator + "teammall" + File.separator)
        //返回要保存数据到媒体库的uri
        val insertUri: Uri? = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalue)

        // Any exception here, including one from a null URI, stream or bitmap, is caught and
        // printed, and execution continues to the log line below.
        try {
            //调用outputStream流保存图片
            val outputStream = context.contentResolver.openOutputStream(insertUri!!)
            outputStream!!.use { bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogDebug.i("ImageFileUtils", "insertImage succeed")
    }
}
