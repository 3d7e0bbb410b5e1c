package com.galdador.emkit.main;

/**
 * The Interface ForgotPwdNotifier.
 */
public interface ForgotPwdNotifier {

	/**
	 * On forgot pwd success.
	 *
	 * @param remAct the rem act
	 */
	public void onForgotPwdSuccess(String remAct);

	/**
	 * On forgot pwd error.
	 */
	public void onForgotPwdError();
}
