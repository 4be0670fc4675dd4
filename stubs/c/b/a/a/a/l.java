// Stand-in for the billing library's purchase details, under the caller's name: carries nothing.
package c.b.a.a.a;

public class l {
    public l() {
    }
}
