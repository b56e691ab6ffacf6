/*
 * Declares one method that supplies request parameters as a map keyed by RequestParams.ParamKey.
 */
package unnamed;

import java.util.Map;

public interface ParamsProvider {
    Map<RequestParams.ParamKey, String> getParams();
}
