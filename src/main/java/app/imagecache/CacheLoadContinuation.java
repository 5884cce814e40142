/*
 * Continuation for the suspending RequestContext.execute. Its fields carry the request, response,
 * bitmap and state across a suspension.
 */
package app.imagecache;

import imagerequest.ImageResponse;
import imagerequest.RequestState;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CacheLoadContinuation extends ContinuationImpl {
    public final RequestContext owner;
    public RequestContext cacheRef;
    public ImageRequest pending;
    public ImageResponse response;
    public Bitmap bitmap;
    public RequestState requestState;

    public Object result;
    public int labelBits;

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the value or failure the call resumed with, for execute to read.
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspending call.
        this.labelBits |= Integer.MIN_VALUE;
        // Re-enters execute with a null request; the needed state comes from this continuation.
        return RequestContext.execute(this.owner, null, this);
    }

    public CacheLoadContinuation(RequestContext owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
}
