/*
 * Callbacks the walkable-path task uses to deliver the response string or report failure.
 */
package com.galdador.emkit.main.maps.path.notifier;

public interface EmkitWalkablePathNotifier
{
	public void emkitWalkablePathSuccess(String object);
	public void emkitWalkablePathError();
}
