/*
 * Loads every setting once, in the constructor, into a Properties object and answers lookups from
 * it. A missing or unreadable file makes construction throw UncheckedIOException rather than yield
 * empty settings.
 */
package com.syam.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads the settings file. The system property <code>syam.properties</code> may name a file;
 * without it the <code>syam.properties</code> shipped on the class path is read.
 */
public class FilesystemSyamProperties implements SyamProperties {

	public static final String FILE_NAME = "syam.properties";

	private final Properties properties = new Properties();

	public FilesystemSyamProperties() {
		// The system property has the same name as the file, for example
		// -Dsyam.properties=/path/to/file.
		String file = System.getProperty(FILE_NAME);
		try (InputStream in = file != null ? new FileInputStream(file)
				: FilesystemSyamProperties.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
			// getResourceAsStream returns null rather than throwing when the resource is absent,
			// so the miss is turned into an IOException here.
			if (in == null)
				throw new IOException(FILE_NAME + " not found on the class path");
			properties.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}
}
