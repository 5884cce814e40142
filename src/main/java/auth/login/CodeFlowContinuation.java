/*
 * Saves loginWithCode's state while it is suspended: on resume, invokeSuspend records the result,
 * sets the top bit of codeFlags and calls UserPrefs.loginWithCode again with the stored code and
 * itself.
 */
package auth.login;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CodeFlowContinuation extends ContinuationImpl {

    public String codeText;
    public Object codeResult;
    public int codeFlags;
    public final UserPrefs codeOwner;

    public CodeFlowContinuation(UserPrefs codeOwner, ContinuationImpl flowFuture) {
        super(flowFuture);
        this.codeOwner = codeOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.codeResult = obj;
        this.codeFlags |= Integer.MIN_VALUE;
        return codeOwner.loginWithCode(codeText, this);
    }
}
