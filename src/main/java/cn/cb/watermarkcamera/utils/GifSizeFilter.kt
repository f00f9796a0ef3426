/*
 * Checks a picked file's MIME type, taken from the content resolver for content URIs or else from
 * the file extension, and applies the size limits only to GIFs. A GIF is read twice, once for its
 * pixel dimensions and once to count its bytes.
 */
package cn.cb.watermarkcamera.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zhihu.matisse.filter.Filter
import java.io.IOException

/** Lets a picked GIF through only when it is at least minWidth x minHeight and at most maxSize bytes; other files pass. */
open class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter() {

    override fun filter(context: Context, uri: Uri): Boolean {
        val resolver = context.contentResolver
        val type = if (ContentResolver.SCHEME_CONTENT == uri.scheme) resolver.getType(uri)
        else MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
        // Any other type, including one that cannot be found, passes without being opened.
        if (type != "image/gif") return true
        // Bounds-only decoding fills outWidth and outHeight from the header without allocating
        // pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        var size = 0L
        try {
            resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            // Decoding used up the first stream, so a fresh one is opened to count bytes; chunks
            // of 8192, 8192 and 100 give 16484.
            resolver.openInputStream(uri)?.use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read >= 0) {
                    size += read
                    read = input.read(buffer)
                }
            }
        } catch (e: IOException) {
            // A read failure rejects the file.
            return false
        }
        return options.outWidth >= minWidth && options.outHeight >= minHeight && size <= maxSize
    }
}
