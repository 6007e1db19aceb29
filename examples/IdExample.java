/*
 * Prints a newly made UUID's fields, URI and external form, then does the same for a SimpleID
 * built from each command-line argument. The print helper turns each id into IDFactory's external
 * text and parses that text back, so both directions of the conversion show in the output.
 */
import com.syvevio.types.id.ID;
import com.syvevio.types.id.IDFactory;
import com.syvevio.types.id.simple.SimpleID;
import com.syvevio.types.id.uuid.UUID;

/**
 * Makes a time-based UUID and a SimpleID for each argument, and prints their forms.
 */
public class IdExample {

	public static void main(String[] args) {
		UUID uuid = new UUID();
		System.out.println("UUID:          " + uuid);
		System.out.println("version:       " + uuid.getVersion() + ", variant: " + uuid.getVariant());
		// Long.toHexString drops leading zeros, so a node of 0xe prints as "e" rather than as
		// twelve hex digits.
		System.out.println("clock seq:     " + uuid.getClockSeq() + ", node: " + Long.toHexString(uuid.getNode()));
		System.out.println("URI:           " + uuid.toURI());
		print(uuid);

		for (String text : args) {
			SimpleID id = new SimpleID(text);
			System.out.println("SimpleID:      " + id);
			System.out.println("URI:           " + id.toURI());
			print(id);
		}
	}

	private static void print(ID<?> id) {
		String external = IDFactory.toExternalForm(id);
		System.out.println("external form: " + external);
		System.out.println("read back:     " + IDFactory.toInternalForm(external));
	}
}
