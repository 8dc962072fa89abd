/*
 * Stand-in for com.amap.api.services.help.Tip (the map company's search SDK, old 2.x API), not the
 * original library: plain stand-in, one input tip (the stand-in Inputtips never gives any).
 */
package com.amap.api.services.help;

public class Tip {

	private final String name;

	public Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
