/*
 * Carries listFolder across a suspension in CloudDrive, keeping the drive in L$0 and a MediaGroup
 * in L$1. invokeSuspend saves the resume value, sets label's sign bit and re-enters with null
 * arguments.
 */
package app.cloud;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.model.MediaGroup;

public final class ListFolderContinuation extends ContinuationImpl {
    public CloudDrive L$0;
    public MediaGroup L$1;
    public Object result;
    public int label;
    public final CloudDrive this$0;

    public ListFolderContinuation(CloudDrive cloudDrive, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = cloudDrive;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.listFolder(null, null, this);
    }
}
