/*
 * Result callback pair: EmServerExpSuccess receives the exp_dat string, and EmServerExpFailure
 * receives nothing.
 */
package com.galdador.emkit.main;

public interface EmServerExpNotiifer {
	public void EmServerExpSuccess(String exp_dat);
	
	public void EmServerExpFailure();

}
