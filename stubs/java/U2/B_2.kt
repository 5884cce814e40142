// Stand-in: minified name of kotlinx.coroutines' read-only StateFlow view (asStateFlow; g = the wrapped flow).
package U2

import kotlinx.coroutines.flow.StateFlow

class B_2(@JvmField val g: z_2) : StateFlow<Any?> by g
