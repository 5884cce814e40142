// Stand-in: OkHttp's OkHttpClient (Coil's default call factory) under another name; hands on to it.
package pool;

import okhttp3.OkHttpClient;

public final class ObjectPool extends OkHttpClient {
}
