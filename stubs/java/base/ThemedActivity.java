// Stand-in: AndroidX's AppCompatActivity under another name; the same class as base.BaseActivity.
package base;

public class ThemedActivity extends base.BaseActivity {
}
