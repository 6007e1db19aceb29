/*
 * Builds 128-bit time-based identifiers from the clock, a per-process random node and a shared
 * rolling clock sequence. It can also wrap bits supplied directly or parsed from the hyphenated
 * hex form. The random source, node and sequence are static, created once under lock and shared by
 * all instances. Loading the class registers its formatter with IDFactory, and that same formatter
 * produces toString.
 */
package com.syvevio.types.id.uuid;

import com.syvevio.types.id.BaseID;
import com.syvevio.types.id.IDFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;

/**
 * An immutable, time based UUID implementation similar to java.util.UUID.
 * See {@link java.util.UUID}
 */
public final class UUID extends BaseID<UUID> {

	private static final long serialVersionUID = 1L;

	private static final String URN_UUID = "urn:uuid:";

	private static final transient long UUID_TIME_OFFSET = 12219292800000L;

	private static transient SecureRandom random;

	private static transient long         node;

	private static transient int          seq;

	private static final transient Object lock = new Object();
	
	/**
	 * Must stay above the static block: static initializers run in textual order, and registering
	 * a still-null formatter would make addIDFormatter throw.
	 */
	private static final transient UUIDFormatter formatter = new UUIDFormatter();
	
	static {
		IDFactory.addIDFormatter(UUID.class, formatter);
	}

	/**
	 * -1 marks a hash that has not been computed yet; a hash that really is -1 is simply
	 * recomputed on each call.
	 */
	private int	hashCode = -1;

	private final long msb;

	private final long lsb;

	public UUID() {
		// Must run before the bit builders, which read the node and seq set up here on first use.
		initialise();

		msb = makeMostSigBits();
		lsb = makeLeastSigBits();
	}

	public UUID(long msb, long lsb) {
		this.msb = msb;
		this.lsb = lsb;
	}

	public UUID(String stringRep) {
		UUID id = formatter.toInternalForm(stringRep);
		lsb = id.lsb;
		msb = id.msb;
	}

	public long getLeastSignificantBits() {
		return lsb;
	}

	public long getMostSignificantBits() {
		return msb;
	}

	public int getTimeLow() {
		return (int) ((msb >> 32) & 0xFFFFFFFF);
	}

	public int getTimeMid() {
		return (int) ((msb >> 16) & 0xFFFF);
	}

	public int getTimeHigh() {
		return (int) (msb & 0xFFF);
	}

	public int getVersion() {
		return (int) ((msb >> 12) & 0xf);
	}

	public int getVariant() {
		return (int) ((lsb >> 62) & 0x3);
	}

	public long getNode() {
		return lsb & 0xFFFFFFFFFFFFl;
	}

	public int getClockSeq() {
		return (int) ((lsb >> 48) & 0x3FFF);
	}

	public int compareTo(UUID val) {
		// Compares msb and then lsb as signed longs, so an msb with its top bit set orders first.
		return (msb < val.msb ? -1 : (msb > val.msb ? 1 : (lsb < val.lsb ? -1 : (lsb > val.lsb ? 1 : 0))));
	}

	@Override
	public int hashCode() {
		if (hashCode == -1)	{
			final int prime = 5347;  /* any prime */
			int result = prime + (int)(lsb ^ (lsb >>> 32));
			result = prime * result + (int)(msb ^ (msb >>> 32));
			hashCode = result;
		}
		
		return hashCode;
	}
	
	public String toString() {	
		return formatter.toExternalForm(this);	
	}

	/**
	 * Returns the UUID encoded as a URI:
	 * {@code urn:uuid:xxxxxxxx-xxxx-1xxx-xxxx-xxxxxxxxxxxx}
	 */
	public URI toURI() {
		try {
			return new URI(URN_UUID + toString());
		} catch (URISyntaxException e) {
			throw new IllegalStateException("Failed to encode uri " + this);
		}
	}

	
	static void initialise() {
		synchronized (lock) {
			if (random == null) {
				random = new SecureRandom();
				node = makeNode();
				seq = random.nextInt(0x3FFF);
			}
		}
	}

	private static long makeLeastSigBits() {
		long val = 0;
        // The top two bits 10 make getVariant return 2; the clock sequence fills bits 48-61 and
        // the node fills bits 0-47.
        val |= 0x8000000000000000L;
        val |= nextClockSequence();
        val |= node;

        return val;
	}

	private static long makeMostSigBits() {
		final long now1970 = System.currentTimeMillis();
		// Multiplying by 10000 turns milliseconds into 100-nanosecond ticks.
		final long now1582 = (now1970 + UUID_TIME_OFFSET) * 10000;
		return shiftAndVersion(now1582);
	}

	private static long shiftAndVersion(long now) {
		long val = 0;

		// Example: now 0x0123456789ABCDEF puts 0x89ABCDEF in the top word, 0x4567 next, version
		// bits 0001, then 0x123, giving msb 0x89ABCDEF45671123.
		val |= (now << 32) & 0xFFFFFFFF00000000L;
		val |= (now >> 16) & 0x00000000FFFF0000L;
		val |= 0x0000000000001000L;
		val &= 0xFFFFFFFFFFFF1FFFL;
		val |= (now >> 48) & 0x0000000000000FFFL;
		return val;
	}

	private static long nextClockSequence()  {
		long val = 0l;
		synchronized (lock) {
			val = (seq++);
			// Wraps before reaching 0x3FFF, so values stay in 0 to 0x3FFE and fit the 14-bit
			// field.
			if (seq >= 0x3FFF) {
				seq = 0;
			}
		}

		val <<= 48;
		return val;
	}
	
	private static long makeNode() {
		// & binds tighter than |, so the 48 random bits get their lowest bit forced to 1.
		return random.nextLong() & 0xFFFFFFFFFFFFl | 0x1l; 
	}

}
