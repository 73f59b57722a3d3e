package com.microchip.andriod;

import java.io.File;

/**
 * The part that Android plays on a device and Robolectric does not: the app's data folder,
 * made before the app starts, with no catalogue left in it by an earlier run.
 */
final class Device {
	static final File DATABASES = new File("/data/data/com.microchip.andriod.mmps/databases");

	static void freshDataFolder() {
		// The folder must exist before the app starts. Deleting the file does nothing when no
		// earlier run left one.
		DATABASES.mkdirs();
		new File(DATABASES, "mmps.jet").delete();
	}
}
