// Stand-in for Gson's object constructor.
package Q2;

public interface n_2 {
    Object e();
}
