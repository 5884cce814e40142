// Stand-in: minified name of AndroidX's AppCompatActivity; hands on to it. screens.BaseActivity, compat.AppActivity,
// base.ThemedActivity and i.j are the same class under other names.
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
    }

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
    }
}
