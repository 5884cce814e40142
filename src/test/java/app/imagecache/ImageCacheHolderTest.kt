/*
 * Checks that ImageCacheHolder returns the same cache object for repeated calls, and that its
 * loader has a sized memory cache and a disk cache in an image_cache folder directly under the
 * app's cache directory.
 */
package app.imagecache

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageCacheHolderTest {
    @Test fun oneLoaderWithHeapMemoryCacheAndDiskCacheUnderCacheDir() {
        val context = RuntimeEnvironment.getApplication()
        val cache = ImageCacheHolder.getCache(context)
        assertSame(cache, ImageCacheHolder.getCache(context))
        assertTrue(cache.loader.memoryCache!!.maxSize > 0)
        val dir = cache.loader.diskCache!!.directory.toFile() // the one loader may have been built by an earlier test
        // Compares only the last two path parts, so the absolute cache path does not affect the
        // result.
        assertEquals(File(context.cacheDir.name, "image_cache").path, File(dir.parentFile.name, dir.name).path)
    }
}
