package unnamed;

/**
 * Stand-in for the Firebase task completion listener: no Firebase SDK is served here.
 */
public interface ConfigFetchListener {
    void onComplete(Task task);
}
