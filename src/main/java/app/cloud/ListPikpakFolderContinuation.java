/*
 * Carries listPikpakFolder across a suspension in CloudDrive, keeping an object in L$0 and an int
 * in I$0. invokeSuspend saves the resume value, sets label's sign bit and re-enters with null and
 * 0.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListPikpakFolderContinuation extends ContinuationImpl {
    public Object L$0;
    public int I$0;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public ListPikpakFolderContinuation(CloudDrive cloudDrive, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.listPikpakFolder(null, 0, this);
    }
}
