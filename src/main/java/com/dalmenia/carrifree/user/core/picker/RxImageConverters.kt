/*
 * Turns a content Uri into either a copied File or a decoded Bitmap. Each result is wrapped in a
 * cold Observable that does its work on a new thread for every subscription and delivers the
 * single result or the error on the Android main thread. It can also look up a Uri's file path
 * through the MediaStore data column. Failures reach subscribers through onError instead of being
 * thrown to the caller.
 */
package com.dalmenia.carrifree.user.core.picker

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

object RxImageConverters {
    /**
     * Emits the same file it was given once the Uri's bytes are copied into it, replacing any
     * earlier contents. A null stream from the resolver fails the !! and, like any other exception
     * here, becomes onError.
     */
    fun uriToFile(context: Context, uri: Uri, file: File): Observable<File> =
        Observable.create<File> { emitter ->
            try {
                val inputStream = context.contentResolver.openInputStream(uri)
                copyInputStreamToFile(
                    inputStream = inputStream!!,
                    file = file
                )
                emitter.onNext(file)
                emitter.onComplete()
            } catch (e: Exception) {
                Timber.w("RxImageConverters", "Error converting uri $e")
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    fun uriToBitmap(context: Context, uri: Uri): Observable<Bitmap> =
        Observable.create<Bitmap> { emitter ->
            try {
                // API levels below 28 use the older MediaStore call, and 28 and up decode through
                // ImageDecoder.
                val image =
                    if (Build.VERSION.SDK_INT < 28) {
                        MediaStore.Images.Media.getBitmap(
                            context.contentResolver,
                            uri
                        )
                    } else {
                        ImageDecoder
                            .decodeBitmap(
                                ImageDecoder
                                    .createSource(context.contentResolver, uri)
                            )
                    }
                emitter.onNext(image)
                emitter.onComplete()
            } catch (e: IOException) {
                Timber.w("RxImageConverters", "Error converting uri $e")
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    private fun getExifOrientation(inputStream: InputStream): Int {
        var exifOrientation = 0
        try {
            val ei = ExifInterface(inputStream)
            val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
            exifOrientation = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            Timber.d("picker Error: ${e.message}")
        }
        return exifOrientation
    }

    /**
     * Returns the first row's data column for the Uri. It falls back to an empty string when the
     * query returns null, the column is missing or there is no row, since each of these throws
     * into the catch.
     */
    fun getRealPathFromURI(context: Context, contentUri: Uri): String {
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor =
                context.contentResolver.query(contentUri, proj, null, null, null)!!
            // use closes the cursor even when reading fails.
            cursor.use {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Both streams are closed after the copy, even if it throws, so the caller's input stream is
     * used up and closed here.
     */
    private fun copyInputStreamToFile(inputStream: InputStream, file: File) {
        inputStream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    }
}
