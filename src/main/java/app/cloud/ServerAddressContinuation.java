/*
 * Carries getServerAddress across a suspension in CloudDrive, keeping the drive in L$0 and a
 * string in L$1. invokeSuspend saves the resume value, sets label's sign bit and re-enters with a
 * null argument.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServerAddressContinuation extends ContinuationImpl {
    public CloudDrive L$0;
    public String L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public ServerAddressContinuation(CloudDrive cloudDrive, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getServerAddress(null, this);
    }
}
