/*
 * Callback that receives a ResultData through onResult.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultData resultData);
}
