// Stand-in for the scanner plugin's detection speed.
package h3;

public enum c_2 {
    NORMAL,
    UNRESTRICTED
}
