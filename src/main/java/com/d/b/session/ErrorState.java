/*
 * Tracks whether an error is set: setError marks the state invalid and keeps the error, and
 * clearError restores it. Because valid is stored separately, setError(null) still leaves the
 * state invalid with a null error.
 */
package com.d.b.session;

import com.synovan.adapter.errors.AdapterError;

public class ErrorState {
	private boolean valid = true;
	private AdapterError error = null;

	public void setError(AdapterError error) {
		valid = false;
		this.error = error;
	}

	public void clearError() {
		valid = true;
		error = null;
	}

	public boolean isValid() {
		return valid;
	}

	public AdapterError getError() {
		return error;
	}

	@Override
	public String toString() {
		if (isValid())
			return "valid:" + valid;
		else
			return "valid:" + valid + ", SupersonicError:" + error;
	}
}
