// Stand-in: Kotlin's ListBuilder (buildList) under another name (size mirrors size(), seal = the mutability check, sealed = built); hands on to ArrayList.
package listbuilder;

import java.util.ArrayList;

public final class StringList extends ArrayList<String> {
    public static final StringList EMPTY = new StringList(0);
    public int size;
    public boolean sealed;

    public StringList(int capacity) {
        super(capacity);
    }

    @Override
    public boolean add(String element) {
        seal();
        size++;
        return super.add(element);
    }

    public void seal() {
        if (sealed) throw new UnsupportedOperationException();
    }
}
