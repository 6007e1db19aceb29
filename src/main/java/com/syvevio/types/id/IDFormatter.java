/*
 * Converts one ID type to and from its bare string, without the class prefix.
 */
package com.syvevio.types.id;

public interface IDFormatter<T extends ID<T>> {

	public String toExternalForm(T id) throws IDFormattingException;

	public T toInternalForm(String externalID) throws IDFormattingException;

}
