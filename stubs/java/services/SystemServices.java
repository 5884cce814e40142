// Stand-in: AndroidX's ContextCompat.getSystemService under another name; hands on to it.
package services;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class SystemServices {
    public static Object getSystemService(Context context, Class serviceClass) { return ContextCompat.getSystemService(context, serviceClass); }
}
