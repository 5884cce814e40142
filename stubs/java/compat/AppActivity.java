// Stand-in: AndroidX's AppCompatActivity under another name; the same class as base.BaseActivity.
package compat;

public class AppActivity extends base.BaseActivity {
}
