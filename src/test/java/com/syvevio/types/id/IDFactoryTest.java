/*
 * Checks IDFactory's external text (class name, a colon, then the id's string) in both directions
 * for UUID, SimpleID and a SimpleID subclass, its rejection of bad text, and adding and removing
 * formatters per id class. The registration test removes the shared SimpleID formatter and
 * restores it in finally, so other tests that need it still pass in any run order.
 */
package com.syvevio.types.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.syvevio.types.id.simple.SimpleID;
import com.syvevio.types.id.simple.SimpleIDFormatter;
import com.syvevio.types.id.uuid.UUID;

import org.junit.Test;

public class IDFactoryTest {

	/**
	 * Subclass with no formatter of its own, used to show that lookup falls back to an ancestor's
	 * formatter.
	 */
	static class OrderID extends SimpleID {
		private static final long serialVersionUID = 1L;

		OrderID(String id) {
			super(id);
		}
	}

	@Test
	@SuppressWarnings("deprecation")
	public void externalFormBothWays() {
		UUID uuid = new UUID();
		String external = IDFactory.toExternalForm(uuid);
		assertEquals("com.syvevio.types.id.uuid.UUID:" + uuid, external);
		// toExternalString is deprecated, hence the SuppressWarnings above, and gives the same
		// text as IDFactory.
		assertEquals(external, uuid.toExternalString());
		assertEquals(uuid, IDFactory.toInternalForm(external));

		// Spaces, slashes and colons go into the external form unescaped, and reading back still
		// works, so the text is split after the class name rather than at its last colon.
		SimpleID id = new SimpleID("order 42/a:b");
		external = IDFactory.toExternalForm(id);
		assertEquals("com.syvevio.types.id.simple.SimpleID:order 42/a:b", external);
		assertEquals(id, IDFactory.toInternalForm(external));
	}

	@Test
	public void subclassUsesAncestorFormatterUnderItsOwnName() {
		String external = IDFactory.toExternalForm(new OrderID("a"));
		assertEquals(OrderID.class.getName() + ":a", external);
		// The result equals a plain SimpleID built from the same text.
		assertEquals(new SimpleID("a"), IDFactory.toInternalForm(external));
	}

	@Test
	public void badExternalTextIsRejected() {
		// Text with no colon, a class that cannot be loaded, and a class that is not an id type
		// each fail as IDFormattingException.
		assertThrows(IDFormattingException.class, () -> IDFactory.toInternalForm("no delimiter"));
		assertThrows(IDFormattingException.class, () -> IDFactory.toInternalForm("com.syvevio.NoSuchID:a"));
		assertThrows(IDFormattingException.class, () -> IDFactory.toInternalForm("java.lang.String:a"));
	}

	@Test
	public void formatterRegistration() {
		// Registration refuses a non-id class and a null formatter with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> IDFactory.addIDFormatter(String.class, new SimpleIDFormatter()));
		assertThrows(IllegalArgumentException.class, () -> IDFactory.addIDFormatter(SimpleID.class, null));

		SimpleID id = new SimpleID("a");
		// With SimpleID's formatter removed, both directions fail for it; finally puts it back so
		// later tests in the same JVM still find it.
		IDFactory.removeIDFormatter(SimpleID.class);
		try {
			assertThrows(IDFormattingException.class, () -> IDFactory.toExternalForm(id));
			assertThrows(IDFormattingException.class,
					() -> IDFactory.toInternalForm("com.syvevio.types.id.simple.SimpleID:a"));
		} finally {
			IDFactory.addIDFormatter(SimpleID.class, new SimpleIDFormatter());
		}
		assertEquals("com.syvevio.types.id.simple.SimpleID:a", IDFactory.toExternalForm(id));
	}
}
