// Stand-in for the scanner plugin's runnable; kind 25 opens the scanner's frame gate.
package B;

public final class E_2 implements Runnable {
    public final int kind;
    public final Object target;

    public E_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((g3.t_2) target).n = false;
    }
}
