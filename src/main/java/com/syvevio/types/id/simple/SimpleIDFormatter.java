package com.syvevio.types.id.simple;

import com.syvevio.types.id.IDFormatter;
import com.syvevio.types.id.IDFormattingException;

/**
 * The external form of the simple id is just its string, wrapped in the
 * class format syntax used by IDFactory.
 */
public class SimpleIDFormatter implements IDFormatter<SimpleID> {

	public String toExternalForm(SimpleID id) throws IDFormattingException {
		// Returns the raw id, not its URL-encoded form; toInternalForm validates it again through
		// the SimpleID constructor.
		return id.getID();
	}

	public SimpleID toInternalForm(String externalID) throws IDFormattingException {
		return new SimpleID(externalID);
	}
}
