// Stand-in for the ad-mediation SDK's service locator: hands out its controller (a stand-in too).
package com.synovan.adapter.core;

import com.synovan.adapter.MediationController;

public class ServiceLocator {

    private static final Object service = new MediationController();

    public static Object get() {
        return service;
    }
}
