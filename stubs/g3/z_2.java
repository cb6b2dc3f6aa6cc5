// Stand-in for the scanner plugin's view: the scanner it shows.
package g3;

public final class z_2 {
    public t_2 g0;
}
