/*
 * Carries fetchWebdavPage across a suspension in CloudDrive. invokeSuspend saves the resume value
 * in result, sets label's sign bit and re-enters with this object and three null arguments.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchWebdavPageContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public FetchWebdavPageContinuation(CloudDrive cloudDrive, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchWebdavPage(null, null, null, this);
    }
}
