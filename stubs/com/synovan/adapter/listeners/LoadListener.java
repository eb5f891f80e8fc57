// Stand-in for the ad-mediation SDK's load listener type (adapters only hold one).
package com.synovan.adapter.listeners;

public interface LoadListener {
}
