// Stand-in for the ad-mediation SDK's request to an ad network (its error state).
package com.d.b.session;

public class AdapterRequest {

	private final ErrorState errorState = new ErrorState();

	public ErrorState getErrorState() {
		return errorState;
	}
}
