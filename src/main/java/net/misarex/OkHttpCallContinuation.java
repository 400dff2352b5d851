/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine. As a Callback it resumes the
 * continuation with the response or with the IOException. As a one-argument function it cancels
 * the call when given a cancellation cause.
 */
package net.misarex;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class OkHttpCallContinuation implements Callback, Function1 {
    private final Call call;
    private final CancellableContinuation<Response> continuation;

    public OkHttpCallContinuation(Call call, CancellableContinuation<? super Response> cancellableContinuation) {
        this.call = call;
        this.continuation = (CancellableContinuation<Response>) cancellableContinuation;
    }

    /**
     * Any error thrown by cancel is swallowed, so cancellation handling never throws.
     */
    public void onCancel(Throwable th) {
        try {
            this.call.cancel();
        } catch (Throwable unused) {
        }
    }

    @Override
    public Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        // A failure of an already canceled call does not resume the continuation.
        if (call.isCanceled()) {
            return;
        }
        Continuation<Response> cancellableContinuation = this.continuation;
        Result.Companion companion = Result.Companion;
        cancellableContinuation.resumeWith(ResultKt.createFailure(iOException));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
        // Passing the Response itself resumes the coroutine with success.
        this.continuation.resumeWith(response);
    }
}
