/*
 * Server endpoint data with JSON names, plus counters used to classify entries that have no
 * address.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.JsonName;

public class ServerInfo {
	@JsonName(name = "ip")
	public String address;
	@JsonName(name = "port")
	public int port;
	@JsonName(name = "met")
	public int metCount;
	@JsonName(name = "ot")
	public int otCount;
	@JsonName(name = "k")
	public int kCount;

	public boolean hasAddress() {
		return address != null;
	}

	/**
	 * Entries with no address count as remote when metCount is nonzero and as local when it is
	 * zero.
	 */
	public boolean isMetRemote() {
		return !hasAddress() && metCount != 0;
	}

	public boolean isMetLocal() {
		return !hasAddress() && metCount == 0;
	}

	public int getMetCount() {
		return metCount;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}
}
