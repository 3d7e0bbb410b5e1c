/*
 * Holds header values for a message: two int fields that default to 0 when never set, and four
 * Strings that default to null, each read and written through plain accessors.
 */
package com.galdador.emvenue.tickets.holder;

public class TicketHeader {
	/**
	 * An int cannot be null, so a header whose ver was never set reads as 0, the same as an
	 * explicit 0.
	 */
	int ver;
	int src_sys_type;
	String src_sys_name;
	String archtics_version;
	String ats_version;
	String result;
	

	public int getVer() {
		return ver;
	}
	public void setVer(int ver) {
		this.ver = ver;
	}
	public int getSrc_sys_type() {
		return src_sys_type;
	}
	public void setSrc_sys_type(int src_sys_type) {
		this.src_sys_type = src_sys_type;
	}
	public String getSrc_sys_name() {
		return src_sys_name;
	}
	public void setSrc_sys_name(String src_sys_name) {
		this.src_sys_name = src_sys_name;
	}
	public String getArchtics_version() {
		return archtics_version;
	}
	public void setArchtics_version(String archtics_version) {
		this.archtics_version = archtics_version;
	}
	public String getAts_version() {
		return ats_version;
	}
	public void setAts_version(String ats_version) {
		this.ats_version = ats_version;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}
