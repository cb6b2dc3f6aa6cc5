// Stand-in for androidx's function.
package p;

public interface a_2 {
    Object apply(Object input);
}
