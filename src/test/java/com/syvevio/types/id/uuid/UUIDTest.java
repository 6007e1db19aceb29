/*
 * Checks UUID creation, bit fields and text form. New UUIDs are version 1, variant 2 and stamped
 * with the current time. Successive ones share a node and step the clock sequence by one modulo
 * 0x3FFF. Malformed text fails as IDFormattingException.
 */
package com.syvevio.types.id.uuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syvevio.types.id.IDFormattingException;

import org.junit.Test;

public class UUIDTest {

	@Test
	public void newUUIDIsTimeBasedWithWrappingClockSequence() {
		final long before = System.currentTimeMillis();
		UUID first = new UUID();
		final long after = System.currentTimeMillis();

		assertEquals(1, first.getVersion());
		assertEquals(2, first.getVariant());
		// timestamp() counts 100-ns intervals since the Gregorian epoch; dividing by 10000 gives
		// milliseconds, and subtracting 12219292800000 ms, the gap to the Unix epoch, makes it
		// comparable to currentTimeMillis.
		final long millis = new java.util.UUID(first.getMostSignificantBits(),
				first.getLeastSignificantBits()).timestamp() / 10000 - 12219292800000L;
		assertTrue(before <= millis && millis <= after);

		UUID previous = first;
		boolean wrapped = false;
		// Enough steps for the sequence to reach 0: for example, from 0x3FFE the next value is
		// 0x3FFF % 0x3FFF = 0.
		for (int i = 0; i < 0x3FFF; i++) {
			UUID next = new UUID();
			assertEquals((previous.getClockSeq() + 1) % 0x3FFF, next.getClockSeq());
			assertEquals(first.getNode(), next.getNode());
			wrapped |= next.getClockSeq() == 0;
			previous = next;
		}
		assertTrue(wrapped);
	}

	@Test
	public void uuidFromBitsAndText() {
		// time_low is the top 32 bits, time_mid the next 16, then version 1 and time_high 0xc; the
		// low long holds variant bits 10, clock seq 0xd and node 0xe in its low 48 bits.
		UUID uuid = new UUID(0x0000000a000b100cL, 0x800d00000000000eL);
		assertEquals(0xa, uuid.getTimeLow());
		assertEquals(0xb, uuid.getTimeMid());
		assertEquals(0xc, uuid.getTimeHigh());
		assertEquals(1, uuid.getVersion());
		assertEquals(2, uuid.getVariant());
		assertEquals(0xd, uuid.getClockSeq());
		assertEquals(0xe, uuid.getNode());
		assertEquals("0000000a-000b-100c-800d-00000000000e", uuid.toString());
		assertEquals(uuid, new UUID(uuid.toString()));

		// Both halves of this UUID have their top bit set, so both longs are negative; this checks
		// that parsing and printing handle the sign as java.util.UUID does.
		java.util.UUID signed = java.util.UUID.fromString("f81d4fae-7dec-11d0-a765-00a0c91e6bf6");
		UUID same = new UUID(signed.toString());
		assertEquals(signed.getMostSignificantBits(), same.getMostSignificantBits());
		assertEquals(signed.getLeastSignificantBits(), same.getLeastSignificantBits());
		assertEquals(signed.toString(), same.toString());
	}

	@Test
	public void malformedTextIsRejected() {
		// A last group that is too short and an underscore in place of a hyphen both fail.
		assertThrows(IDFormattingException.class, () -> new UUID("0000000a-000b-100c-800d-0000000e"));
		assertThrows(IDFormattingException.class, () -> new UUID("0000000a_000b-100c-800d-00000000000e"));
	}
}
