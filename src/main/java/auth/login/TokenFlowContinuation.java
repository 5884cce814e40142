/*
 * Keeps TokenRepository.refreshToken's locals, including its Mutex, across suspension; on resume,
 * invokeSuspend records the result, sets the top bit of tokenFlags and calls refreshToken again on
 * tokenOwner with itself.
 */
package auth.login;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenFlowContinuation extends ContinuationImpl {

    public TokenRepository tokenSource;
    public Object tokenState;
    public Object tokenValue;
    public Mutex tokenCoroutine;
    public Object tokenResult;
    public int tokenFlags;
    public final TokenRepository tokenOwner;
    public TokenFlowContinuation(TokenRepository tokenRepository, ContinuationImpl flowFuture) {
        super(flowFuture);
        this.tokenOwner = tokenRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.tokenResult = obj;
        this.tokenFlags |= Integer.MIN_VALUE;
        return this.tokenOwner.refreshToken(this);
    }
}
