// Stand-in: minified name of AndroidX's Fragment as FragmentStack.D returns it; the rows fragment stand-in carries it.
package V;

public interface r_2 {
}
