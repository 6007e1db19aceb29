package com.syvevio.types.id;

import java.io.Serializable;

/**
 * Subclasses supply compareTo and hashCode; equality here is defined by compareTo returning zero.
 */
public abstract class BaseID<T extends BaseID<T>> implements ID<T>, Serializable {
	private static final long serialVersionUID = 1L;

	@SuppressWarnings("deprecation")
	public String toExternalString() {
		return IDFactory.toExternalForm(this);
	}

	/**
	 * Compare ids for equality. The cast to {@code T} is unchecked; objects
	 * of another type are reported as not equal.
	 * 
	 * @param o The object to compare.
	 */
	public boolean equals(Object o) {
		try {
			// Identity is checked first, null is never equal, and a ClassCastException raised
			// while comparing means another type.
			return (o == this) || (o != null && this.compareTo((T) o) == 0);
		} catch (ClassCastException cce) {
			return false;
		}
	}
	
	public abstract int hashCode();
}
