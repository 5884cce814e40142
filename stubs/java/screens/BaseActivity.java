// Stand-in: AndroidX's AppCompatActivity under another name; the same class as base.BaseActivity.
package screens;

public class BaseActivity extends base.BaseActivity {
}
