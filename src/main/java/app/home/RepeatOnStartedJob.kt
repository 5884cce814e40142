package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norvatia.kfilms.tv.feature.home.HomeFragment

/**
 * Collects home state only while the view is started, and restarts collection each time it returns
 * to STARTED.
 */
internal suspend fun HomeFragment.RepeatOnStartedJob() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { HomeStateCollector() }
}
