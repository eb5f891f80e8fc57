// Stand-in for the ad-mediation SDK's log categories.
package com.synovan.adapter.logging;

public enum LogCategory {
    INTERNAL, ADAPTER_API
}
