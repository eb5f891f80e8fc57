// Stand-in for the ad-mediation SDK's adapter event listener.
package com.synovan.adapter.logging;

public interface AdapterEventListener {

    void onEvent(AdapterEvent adapterEvent);
}
