// Stand-in for the ad-mediation SDK's adapter interface (the members its adapters are called through).
package com.synovan.adapter.core;

public interface AdapterContract {

    void setCustomIntParam(int value);

    void setCustomStringParam(String value);
}
