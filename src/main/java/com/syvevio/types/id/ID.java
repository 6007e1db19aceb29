/*
 * Identifier that is comparable, serializable, and renders itself as a URI.
 */
package com.syvevio.types.id;

import java.io.Serializable;
import java.net.URI;

public interface ID<T extends ID<T>> extends Comparable<T>, Serializable {

	@Deprecated
	public String toExternalString();

	public URI toURI();
}
