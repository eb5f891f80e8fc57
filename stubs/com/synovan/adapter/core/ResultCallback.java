// Stand-in for the ad-mediation SDK's callback for an adapter's load result.
package com.synovan.adapter.core;

import com.synovan.adapter.AdapterBase;
import com.synovan.adapter.logging.AdapterError;

public interface ResultCallback {

    void onResult(boolean success, AdapterBase adapter);

    void onError(AdapterError error, AdapterBase adapter);
}
