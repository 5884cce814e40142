// Stand-in: AndroidX's AppCompatActivity under its minified name; the same class as base.BaseActivity.
package i;

public class j extends base.BaseActivity {
    public j(int contentLayoutId) {
        super(contentLayoutId);
    }
}
