// Stand-in: minified name of kotlinx.coroutines' MutableStateFlow(value) (j = value); hands on to it.
package U2

import kotlinx.coroutines.flow.MutableStateFlow

class Q_2(initial: Any?) : z_2, MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun j(): Any? = value
}
