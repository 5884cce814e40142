// Stand-in: Media3's OkHttpDataSource.Factory under another name (userAgent set as a field); hands on to it.
package datasource;

import java.util.Map;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import okhttp3.Call;

public final class ImageConfig implements HttpDataSource.Factory {
    public final OkHttpDataSource.Factory factory;
    public String userAgent;

    public ImageConfig(Call.Factory callFactory) {
        factory = new OkHttpDataSource.Factory(callFactory);
    }

    @Override
    public HttpDataSource createDataSource() {
        return factory.setUserAgent(userAgent).createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> properties) {
        factory.setDefaultRequestProperties(properties);
        return this;
    }
}
