/*
 * Serializable pair of no-argument callbacks for accepting or cancelling an opt-in.
 */
package com.galdador.emkit.main;

import java.io.Serializable;

public interface OptInNotifier extends Serializable {
	void acceptOptIn();
	void cancelOptIn();
}
