/*
 * Single no-argument callback; ScavengerMyCard stores its notifier as
 * EmkitInitialization.vuforiaNotify.
 */
package com.galdador.emkit.main.scavengerhunt;

public interface VuforiaCardNotifier {

	public void VuforiaCardNotifier();

}
