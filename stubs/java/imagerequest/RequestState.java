// Stand-in: Coil's RequestDelegate (a request's lifecycle hook) as a suspended request keeps it; holds the real one.
package imagerequest;

public final class RequestState {
    public final Object delegate;

    public RequestState(Object delegate) { this.delegate = delegate; }
}
