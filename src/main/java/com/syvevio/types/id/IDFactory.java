/*
 * Converts ids to and from a "className:value" string through one process-wide registry of
 * formatters keyed by ID class. Writing finds a formatter by walking up the id's class chain, then
 * prefixes its output with the runtime class name and a colon. Reading splits at the first colon,
 * loads the named class, finds its formatter the same way and hands it the remainder.
 */
package com.syvevio.types.id;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class IDFactory {
	private static final IDFactory instance = new IDFactory();

	/**
	 * Synchronized so that registrations from class static initializers and concurrent lookups can
	 * share it; a later put for the same class replaces the earlier formatter.
	 */
	private final Map<Class<?>, IDFormatter> classMap;

	private IDFactory() {
		classMap = Collections.synchronizedMap(new HashMap<Class<?>, IDFormatter>());
	}

	public static void addIDFormatter(Class<?> clazz, IDFormatter formatter) {
		if (!ID.class.isAssignableFrom(clazz))
			throw new IllegalArgumentException(
					"Class must be assignable to " + ID.class.getName());

		if (formatter == null)
			throw new IllegalArgumentException(
					"Cannot assign null formatter to " + clazz.getName());

		instance.classMap.put(clazz, formatter);
	}

	public static void removeIDFormatter(Class<?> clazz) {
		instance.classMap.remove(clazz);
	}

	public static String toExternalForm(ID<?> id) throws IDFormattingException {
		IDFormatter formatter = instance.findFormatter(id.getClass());

		if (formatter == null)
			throw new IDFormattingException("Unknown id class "
					+ id.getClass().getName());

		// The prefix is the id's own class name, not the class the formatter was found under, so a
		// subclass keeps its name and is resolved up the chain again when read.
		return instance.wrapID(id.getClass(), formatter.toExternalForm(id));
	}

	public static ID<?> toInternalForm(String externalID)
			throws IDFormattingException {
		String className = instance.extractClassName(externalID);

		IDFormatter formatter = instance.findFormatter(className);

		if (formatter == null)
			throw new IDFormattingException("Unknown id class " + className);

		externalID = instance.extractID(externalID);

		return formatter.toInternalForm(externalID);
	}

	@SuppressWarnings("unchecked")
	private IDFormatter findFormatter(String className)
			throws IDFormattingException {
		try {
			// Class.forName initializes the class, so an id class whose static block registers its
			// formatter becomes known before the lookup.
			Class<?> clazz = Class.forName(className);
			return findFormatter(clazz);
		} catch (ClassNotFoundException cnfe) {
			throw new IDFormattingException("Unknown ID Class:" + className);
		}
	}

	/**
	 * Walks up the superclass chain of the class until a registered
	 * formatter is found.
	 * 
	 * @param idClass the class to start the lookup at
	 * @return the formatter, or null if none is registered
	 */
	private IDFormatter findFormatter(Class<?> idClass) {
		IDFormatter formatter = null;

		// For a UUID this tries UUID, then BaseID, then stops at Object, which is not an ID, and
		// returns null.
		while (ID.class.isAssignableFrom(idClass)) {
			formatter = classMap.get(idClass);

			if (formatter != null) {
				break;
			} else {
				idClass = idClass.getSuperclass();
			}
		}

		return formatter;
	}

	private String extractClassName(String externalID)
			throws IDFormattingException {
		final int delim = externalID.indexOf(':');

		if (delim == -1)
			throw new IDFormattingException("Missing class delimiter");

		return externalID.substring(0, delim);
	}

	private String extractID(String externalID) throws IDFormattingException {
		final int delim = externalID.indexOf(':');

		if (delim == -1)
			throw new IDFormattingException("Missing class delimiter");

		return externalID.substring(delim + 1);
	}

	private String wrapID(Class<?> idClass, String id) {
		return idClass.getName() + ":" + id;
	}
}
