/*
 * Result callback of a simple content load: success carries the result text, and error carries no
 * detail.
 */
package com.galdador.emkit.main.vendor;

public interface EmkitSimpleContentNotifier {

	public void emkitSimpleContentSuccess(String result);
	public void emkitSimpleContentError();

}
