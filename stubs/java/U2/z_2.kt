// Stand-in: minified name of kotlinx.coroutines' MutableStateFlow type.
package U2

import kotlinx.coroutines.flow.MutableStateFlow

interface z_2 : MutableStateFlow<Any?>
