// Stand-in for the intro tooltip library's listener: told when the user taps a tooltip away.
package bl;

public interface c_2 {
    void a(String usageId);
}
