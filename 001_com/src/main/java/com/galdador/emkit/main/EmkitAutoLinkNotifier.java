/*
 * Auto-link callback: success gets the ref_id string, failure gets nothing.
 */
package com.galdador.emkit.main;

public interface EmkitAutoLinkNotifier {
	public void onEmkitAutoLinkSuccess(String ref_id);

	public void onEmkitAutoLinkFailure();
}
