// Stand-in: minified name of Leanback's ListRow; hands on to it.
package androidx.leanback.widget;

public class F_2 extends ListRow {
    public F_2(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
