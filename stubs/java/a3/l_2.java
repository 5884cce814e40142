// Stand-in: minified name of OkHttp's FormBody, built from encoded names and values; hands on to okhttp3.FormBody.
package a3;

import java.util.List;

import okhttp3.FormBody;

public final class l_2 extends x_2 {
    public l_2(List<String> encodedNames, List<String> encodedValues) {
        super(form(encodedNames, encodedValues));
    }

    private static FormBody form(List<String> names, List<String> values) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int n = 0; n < names.size(); n++) builder.addEncoded(names.get(n), values.get(n));
        return builder.build();
    }
}
