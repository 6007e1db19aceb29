/*
 * Checks URN forms: a UUID maps to urn:uuid with its hyphenated hex, and a SimpleID maps to
 * urn:simple with its text form-encoded (space as plus, slash and colon percent-escaped) and reads
 * back from it; a null id or a URI in another namespace is rejected.
 */
package com.syvevio.types.id.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.syvevio.types.id.uuid.UUID;

import java.net.URI;

import org.junit.Test;

public class SimpleIDTest {

	@Test
	public void urisOfBothTypes() {
		UUID uuid = new UUID(0x0000000a000b100cL, 0x800d00000000000eL);
		assertEquals(URI.create("urn:uuid:0000000a-000b-100c-800d-00000000000e"), uuid.toURI());

		SimpleID id = new SimpleID("order 42/a:b");
		assertEquals(URI.create("urn:simple:order+42%2Fa%3Ab"), id.toURI());
		assertEquals(id, new SimpleID(id.toURI()));
		assertEquals("a b", new SimpleID(URI.create("urn:simple:a+b")).getID());
	}

	@Test
	public void nullIdAndForeignUriAreRejected() {
		assertThrows(NullPointerException.class, () -> new SimpleID((String) null));
		assertThrows(IllegalArgumentException.class, () -> new SimpleID(URI.create("urn:uuid:a")));
	}
}
