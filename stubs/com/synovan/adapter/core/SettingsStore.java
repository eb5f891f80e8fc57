// Stand-in for the ad-mediation SDK's settings store: the same store as config.SettingsStore.
package com.synovan.adapter.core;

public class SettingsStore extends com.synovan.adapter.config.SettingsStore {
}
