/*
 * Plain holder for one beacon sighting: receiver and transmitter ids, dwell time, signal strength
 * and time, all kept as strings with no parsing or checks. The getters and setters only read and
 * write the matching field.
 */
package com.galdador.emkit.main;

public class SightedBeaconObject {

	/**
	 * Fields are package-private, so classes in this package can also read or set them directly
	 * without the accessors.
	 */
	String receiver_id;
	String transmitter_id;
	String dwell_time;
	String signal_strength;
	String time;

	public String getReceiver_id() {
		return receiver_id;
	}

	public void setReceiver_id(String receiver_id) {
		this.receiver_id = receiver_id;
	}

	public String getTransmitter_id() {
		return transmitter_id;
	}

	public void setTransmitter_id(String transmitter_id) {
		this.transmitter_id = transmitter_id;
	}

	public String getDwell_time() {
		return dwell_time;
	}

	public void setDwell_time(String dwell_time) {
		this.dwell_time = dwell_time;
	}

	public String getSignal_strength() {
		return signal_strength;
	}

	public void setSignal_strength(String signal_strength) {
		this.signal_strength = signal_strength;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
