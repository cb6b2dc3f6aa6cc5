// Stand-in for Google Play services' task.
package l2;

public interface j_2 {
}
