/*
 * Serializable holder for one string, reachable both as a public field and through its getter and
 * setter.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public class GCDUrl implements Serializable{
	
	public String gcdurl;

	public String getGcdurl() {
		return gcdurl;
	}

	public void setGcdurl(String gcdurl) {
		this.gcdurl = gcdurl;
	}

}
