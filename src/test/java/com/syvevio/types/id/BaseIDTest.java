/*
 * Checks the ordering, equality, hashing and Java serialization that UUID and SimpleID both
 * provide, and that equals rejects null and an id of the other type while accepting the same
 * instance.
 */
package com.syvevio.types.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syvevio.types.id.simple.SimpleID;
import com.syvevio.types.id.uuid.UUID;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class BaseIDTest {

	@Test
	public void orderingEqualityHashingAndSerialization() throws Exception {
		UUID low = new UUID(1L, 2L);
		UUID high = new UUID(1L, 3L);
		assertTrue(low.compareTo(high) < 0 && high.compareTo(low) > 0);
		// UUID(0, 9) sorts before UUID(1, 2), so the first long decides the order before the
		// second is looked at.
		assertTrue(new UUID(0L, 9L).compareTo(low) < 0);
		assertEquals(new UUID(1L, 2L), low);
		assertNotEquals(high, low);
		assertEquals(new UUID(1L, 2L).hashCode(), low.hashCode());
		assertEquals(low, roundTrip(low));

		SimpleID a = new SimpleID("a");
		SimpleID b = new SimpleID("b");
		// SimpleIDs order here by their text: "a" comes before "b".
		assertTrue(a.compareTo(b) < 0 && b.compareTo(a) > 0);
		assertEquals(new SimpleID("a"), a);
		assertNotEquals(b, a);
		assertEquals(new SimpleID("a").hashCode(), a.hashCode());
		assertEquals(a, roundTrip(a));
	}

	@Test
	public void anotherIdTypeOrNullIsNotEqual() {
		UUID uuid = new UUID(1L, 2L);
		assertFalse(uuid.equals(new SimpleID("a")));
		assertFalse(uuid.equals(null));
		assertTrue(uuid.equals(uuid));
	}

	/**
	 * Serializes the object into memory and reads it back, so equality with the input shows that
	 * the id's state survives serialization; closing the output stream first flushes all bytes
	 * before they are read.
	 */
	private static Object roundTrip(Object id) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(id);
		}
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
