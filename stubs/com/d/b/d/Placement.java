// Stand-in for the ad SDK's Placement (ad service, not available here).
package com.d.b.d;

public class Placement {
}
