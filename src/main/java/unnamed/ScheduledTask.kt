/*
 * Runnable base that stores a submission time and a task context; taskMode is recomputed from the
 * context on each read.
 */
package unnamed

public abstract class ScheduledTask(
    submissionTime: Long,
    taskContext: hd3
) : Runnable {
    public constructor() : this(0, nd3.zysO)

    @JvmField
    public var submissionTime: Long
    @JvmField
    public var taskContext: hd3

    public val taskMode: Int
        get() = taskContext.zysO()

    init {
        this.submissionTime = submissionTime
        this.taskContext = taskContext
    }
}
