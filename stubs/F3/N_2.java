// Stand-in for a plugin's callback: keeps the last value it is given.
package F3;

public class N_2 {
    public Object value;

    public void g(Object value) {
        this.value = value;
    }
}
