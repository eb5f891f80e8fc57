// Stand-in for the ad-mediation SDK's adapter event.
package com.synovan.adapter.logging;

public class AdapterEvent {
}
