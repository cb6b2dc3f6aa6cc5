// Stand-in for androidx's consumer.
package C2;

public interface j_2 {
    Void g(Object value);
}
