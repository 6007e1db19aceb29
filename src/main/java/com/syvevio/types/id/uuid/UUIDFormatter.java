/*
 * Converts UUID bits to and from the bare hyphenated 8-4-4-4-12 hex form, without the class prefix
 * that IDFactory adds.
 */
package com.syvevio.types.id.uuid;

import com.syvevio.types.id.IDFormatter;
import com.syvevio.types.id.IDFormattingException;

/**
 * The external format of the UUID, once wrapped by IDFactory, is as follows:
 * 	{@code <class-name>:<hex8>-<hex4>-<hex4>-<hex4>-<hex12>}
 *  for example:
 *   com.syvevio.types.id.uuid.UUID:6f888207-afd6-47a2-aa01-63392bb2a9d5
 */
public class UUIDFormatter implements IDFormatter<UUID> {

	public String toExternalForm(UUID uuid) throws IDFormattingException {
		final long msb = uuid.getMostSignificantBits();
		final long lsb = uuid.getLeastSignificantBits();

		return format(msb, lsb);
	}

	public UUID toInternalForm(String externalID) throws IDFormattingException {
		// Shorter input is rejected early. Otherwise it must split into exactly five
		// dash-separated groups, each parsed as hex; a non-hex group makes Long.parseLong throw
		// NumberFormatException.
		if (externalID.length() < 36) {
			throw new IDFormattingException("Invalid external id format " + externalID);
		} else {
			final String[] parts = externalID.split("-");
			if (parts.length != 5) {
				throw new IDFormattingException("Invalid external id format");
			} else {
				long msb = 0l;
				long lsb = 0l;

				// Example: 6f888207-afd6-47a2-aa01-63392bb2a9d5 gives msb 0x6f888207afd647a2 and
				// lsb 0xaa0163392bb2a9d5.
				msb |= Long.parseLong(parts[0], 16) << 32;
				msb |= Long.parseLong(parts[1], 16) << 16;
				msb |= Long.parseLong(parts[2], 16);

				lsb |= Long.parseLong(parts[3], 16) << 48;
				lsb |= Long.parseLong(parts[4], 16);

				return new UUID(msb, lsb);
			}
		}
	}

	private String format(long msb, long lsb) {
		StringBuffer buf = new StringBuffer();

		// Unsigned shifts keep the sign bit from spreading into the extracted fields.
		final long timeLow  = (msb >>> 32) & 0xFFFFFFFFl;
		final long timeMid = (msb >>> 16) & 0xFFFFl;
		final long timeHighAndVersion = (msb) & 0xFFFFl;

		final long clockSeqAndVariant  = (lsb >>> 48) & 0xFFFFl;
		final long node = (lsb) & 0xFFFFFFFFFFFFl;

		// Long.toHexString drops leading zeros, so each field is padded back to its fixed width.
		buf.append(pad(Long.toHexString(timeLow), 8));
		buf.append("-");
		buf.append(pad(Long.toHexString(timeMid), 4));
		buf.append("-");
		buf.append(pad(Long.toHexString(timeHighAndVersion), 4));
		buf.append("-");
		buf.append(pad(Long.toHexString(clockSeqAndVariant), 4));
		buf.append("-");
		buf.append(pad(Long.toHexString(node), 12));
		return buf.toString();
	}
	

	private String pad(String str, int length) {
		// Pads on the left, so "1a" at width 4 becomes "001a"; a longer string comes back
		// unchanged.
		if (str.length() == length) {
			return str;
		} else {
			StringBuffer buf = new StringBuffer(str);
			while (buf.length() < length) {
				buf.insert(0, "0");
			}
			return buf.toString();
		}
	}
}
