/*
 * Tests how AppInitializer discovers Initializer classes from a Bundle in which each key names a
 * class and each value is the string with raw resource id 0x7F11002F. First and Second append to
 * the shared created list when built, so the order of creation can be checked. Egg and Hen depend
 * on each other, forming a cycle that discovery must report.
 */
package app.startup

import android.content.Context
import android.os.Bundle
import androidx.startup.StartupException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppInitializerTest {
    class First : Initializer<String> {
        override fun create(context: Context) = "first".also { created += it }
        override fun dependencies() = emptyList<Class<out Initializer<*>>>()
    }
    class Second : Initializer<String> {
        override fun create(context: Context) = "second".also { created += it }
        override fun dependencies() = listOf<Class<out Initializer<*>>>(First::class.java)
    }
    class Egg : Initializer<Unit> {
        override fun create(context: Context) = Unit
        override fun dependencies() = listOf<Class<out Initializer<*>>>(Hen::class.java)
    }
    class Hen : Initializer<Unit> {
        override fun create(context: Context) = Unit
        override fun dependencies() = listOf<Class<out Initializer<*>>>(Egg::class.java)
    }

    /**
     * Shared by every instance. The ordering test clears it before discovery.
     */
    companion object { val created = mutableListOf<String>() }

    private val app = RuntimeEnvironment.getApplication()
    private val marker = app.getString(0x7F11002F)

    @Test fun dependentInitializersCreatedOnceInOrder() {
        created.clear()
        val init = AppInitializer(app)
        // Second is put in the Bundle before First, yet First must be created first because Second
        // depends on it.
        init.discoverComponents(Bundle().apply { putString(Second::class.java.name, marker); putString(First::class.java.name, marker) })
        // Each initializer is created once, even though First is both listed and reached as a
        // dependency.
        assertEquals(listOf("first", "second"), created)
        // Created results are kept by class in initialized.
        assertEquals("second", init.initialized[Second::class.java])
    }

    @Test fun cycleIsReported() {
        try {
            // Only Egg is listed. Hen is reached through its dependencies, and Hen leads back to
            // Egg.
            AppInitializer(app).discoverComponents(Bundle().apply { putString(Egg::class.java.name, marker) })
            fail("no cycle reported")
        } catch (e: StartupException) {
            // The cycle message may sit on a wrapped cause, so the whole cause chain is searched.
            assertTrue(generateSequence<Throwable>(e) { it.cause }.any { it.message?.contains("Cycle detected") == true })
        }
    }
}
