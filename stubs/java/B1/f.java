// Stand-in: minified name of Kotlin's NoWhenBranchMatchedException; hands on to it.
package B1;

public final class f extends kotlin.NoWhenBranchMatchedException {
}
