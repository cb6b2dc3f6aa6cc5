// Stand-in for Google Play services' completion listener.
package l2;

public interface e_2 {
    void onComplete(j_2 task);
}
