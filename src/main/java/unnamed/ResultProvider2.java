/*
 * Single-method contract that turns a MethodCall into an AsyncResults.AsyncResult.
 */
package unnamed;

public interface ResultProvider2 {
    AsyncResults.AsyncResult resolve(MethodCall call);
}
