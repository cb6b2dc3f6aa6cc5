// Stand-in for androidx's future resolver: wires the completer it is given.
package g0;

public interface j_2 {
    Object v(i completer);
}
