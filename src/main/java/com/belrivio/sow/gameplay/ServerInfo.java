/*
 * Plain data record for a server entry: address, game and chat ports, the RSA modulus and exponent
 * as strings, and a flags value.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.RawDataStructure;

public class ServerInfo implements RawDataStructure {
	public String address;
	public int port;
	public int chatPort;
	public String rsaModulus;
	public String rsaExponent;
	public long flags;
}
