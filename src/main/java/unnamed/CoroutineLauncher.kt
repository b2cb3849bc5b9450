package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

/**
 * 传入异步任务并启动协程
 * @param context 协程上下文
 * @param capacity 一次传输的可承载 元素数量
 * @param start 协程启动模式
 * @param onCompletion 协程完成回调
 * @param block 主体代码
 * @return ChannelJob 处理协程任务
 */
@ObsoleteCoroutinesApi
fun <E> CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,// DEFAULT 执行 LAZY 不会执行
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ChannelJob<E> {
    // 控制协程的开始 context配置 和 CoroutineStart
    val newContext: CoroutineContext = newCoroutineContext(context)
    val chan: Channel<E> = Channel(capacity)
    val job: ProducerCoroutine<E> = if (start.isLazy) {
        LazyProducerCoroutine(newContext, chan, block)
    } else {
        ProducerCoroutine(newContext, chan, true)
    }
    onCompletion?.let { job.invokeOnCompletion(onCompletion) }
    job.start(start, job, block)
    return job
}
