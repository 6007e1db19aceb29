package com.syvevio.types.id.simple;

import com.syvevio.types.id.BaseID;
import com.syvevio.types.id.IDFactory;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Simple Unique ID used to uniquely identify a datum across a set of servers.
 * The simple unique ID is simply a string that is validated using standard
 * URI rules. It is expected that the application or deployment will ensure
 * that the contract of having a unique id is enforced.
 */
public class SimpleID extends BaseID<SimpleID> {
	private static final String URN_SIMPLE = "urn:simple:";

	static {
		// IDFactory loads this class by name before lookup, which runs this registration.
		IDFactory.addIDFormatter(SimpleID.class, new SimpleIDFormatter());
	}

	private static final long serialVersionUID = 2L;

	private static final String ENCODING = "US-ASCII";

	private String id;

	public SimpleID(String id) {
		check(id);
		// Interned, so equal ids share one string instance.
		this.id = id.intern();
	}

	public SimpleID(URI uri) {
		check(uri);
		// Strips the prefix and URL-decodes, reversing toURI; urn:simple:a+b gives the id "a b".
		final String id = uri.toString().substring(URN_SIMPLE.length()).intern();
		this.id = decode(id).intern();
	}

	public int compareTo(SimpleID other) {
		return id.compareTo(other.id);
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;

		if (o == this) {
			equals = true;
		} else if (o == null) {
			equals = false;

		} else {
			try {
				SimpleID sid = (SimpleID) o;

				// Compares the same string as compareTo, so equals and ordering agree.
				equals = this.id.equals(sid.id);
			} catch (ClassCastException e) {
				equals = false;
			}
		}

		return equals;
	}

	@Override
	public int hashCode() {
		return id.hashCode() * 5119; /* prime */
	}

	public String getID() {
		return id;
	}

	@Override
	public String toString() {
		return id;
	}

	public URI toURI() {
		final String id = encode(this.id);
		return URI.create(URN_SIMPLE + id);
	}

	private static void check(URI uri) {
		// The prefix match is case-sensitive.
		if (!uri.toString().startsWith(URN_SIMPLE)) {
			throw new IllegalArgumentException("Invalid simple uri" + uri);
		}
	}

	private static void check(String id) {
		if (id == null) {
			throw new NullPointerException("ID cannot be null");
		} else {
			try {
				// The URL-encoded form is validated rather than the raw string, so any string
				// whose encoding forms a legal URI is accepted.
				id = encode(id);
				new URI(URN_SIMPLE + id);
			} catch (URISyntaxException e) {
				throw new IllegalArgumentException("Invalid " + id);
			}
		}
	}
	
	private static String encode(String str) {
		try {
			return URLEncoder.encode(str, ENCODING);
		} catch (UnsupportedEncodingException e) {
			// US-ASCII is a charset every Java platform must support.
			throw new IllegalStateException("Unknown character encoding " + ENCODING);
		}
	}

	private static String decode(String str) {
		try {
			return URLDecoder.decode(str, ENCODING);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException("Unknown character encoding " + ENCODING);
		}
	}

}
