package app.flow

import kotlinx.coroutines.flow.FlowCollector

/** Collector of a mapped flow: each value goes through transform, then on to downstream. */
class ValueCollector(private val downstream: FlowCollector<Any?>, private val transform: suspend (Any?) -> Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
