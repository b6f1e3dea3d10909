/*
 * Static, stateless helpers that prepare text for HTML pages, inline JavaScript and CSV downloads,
 * turn bytes and numbers into hex, and check or format IPv4, MAC and e-mail addresses. The three
 * patterns are compiled once and shared by every call. Null is handled per method: the escapers
 * return an empty string, the format checks return false, padLeadingChars returns null, and the
 * hex, GUID, MAC-display and IP-number conversions need a non-null value. Only getStrGuid builds
 * on another member, the byte-array getHexString.
 */
package com.syam.utils;

import java.util.regex.Pattern;

/**
 * Text helpers of the pages: escaping for HTML, JavaScript and CSV, and checks and formats of
 * addresses.
 */
public class StringUtil {

	private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	/**
	 * Separators are not allowed, so "00-1A-2B-3C-4D-5E" fails; getErrorFormatMacAddress adds them
	 * only for display.
	 */
	private static final Pattern MAC = Pattern.compile("[0-9A-Fa-f]{12}");
	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	/** @return the text with the characters that HTML gives a meaning escaped; "" for null */
	public static String getHtmlSafeValue(String value) {
		if (value == null)
			return "";
		StringBuilder sb = new StringBuilder(value.length());
		// Characters are replaced one at a time, so an "&amp;" produced here is never escaped
		// again; "a<b" becomes "a&lt;b".
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** @return the text with every character that is not a letter or digit replaced by '_', usable as an element id or JavaScript name */
	public static String jsSafeName(String name) {
		return name == null ? "" : name.replaceAll("[^A-Za-z0-9]", "_");
	}

	/** @return the text escaped for a JavaScript string in single or double quotes */
	public static String jsSafeValue(String value) {
		if (value == null)
			return "";
		// Backslashes are doubled first, so the backslashes that the later replacements add are
		// not doubled. "</" becomes "<\/" so that the text cannot end an enclosing script element.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n").replace("</", "<\\/");
	}

	/** @return a 16-byte GUID written as 8-4-4-4-12 upper-case hex digits */
	public static String getStrGuid(byte[] guid) {
		String hex = getHexString(guid);
		// Needs at least ten bytes; 16 bytes give 32 digits, so "00112233445566778899AABBCCDDEEFF"
		// becomes "00112233-4455-6677-8899-AABBCCDDEEFF", and substring(20) takes whatever
		// remains.
		return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
				+ hex.substring(16, 20) + "-" + hex.substring(20);
	}

	/** @return the bytes as upper-case hex digits, two per byte */
	public static String getHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	/** @return the number in hex, for example 0x1F */
	public static String getHexString(int value) {
		// A negative number comes out in two's complement, so -1 gives "0xFFFFFFFF".
		return "0x" + Integer.toHexString(value).toUpperCase();
	}

	/** @return the text padded at the left with the character to the length; null stays null */
	public static String padLeadingChars(String value, int length, char pad) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value);
		// Text that is already long enough is never cut; ("7", 3, '0') gives "007".
		while (sb.length() < length)
			sb.insert(0, pad);
		return sb.toString();
	}

	/** @return a 12-character MAC address shown as pairs separated by '-', as an error message quotes it */
	public static String getErrorFormatMacAddress(String mac) {
		StringBuilder sb = new StringBuilder();
		// "001122AABBCC" gives "00-11-22-AA-BB-CC"; an odd length leaves a single character in the
		// last group.
		for (int i = 0; i < mac.length(); i += 2)
			sb.append(i == 0 ? "" : "-").append(mac, i, Math.min(i + 2, mac.length()));
		return sb.toString().trim();
	}

	public static boolean isIpFormat(String value) {
		return value != null && IP.matcher(value.trim()).matches();
	}

	/** @return the IPv4 address as a number, which sorts addresses in their order */
	public static long getIpNumber(String ip) {
		long number = 0;
		for (String octet : ip.split("\\."))
			number = number * 256 + Integer.parseInt(octet);
		return number;
	}

	/** @return the values as a line of a CSV file: separated by commas, quoted where they hold a comma, quote or line break */
	public static String getCsvLine(String... values) {
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < values.length; i++) {
			String v = values[i] == null ? "" : values[i];
			// A value holding a comma, quote or line break is quoted with its quotes doubled, so
			// a"b becomes "a""b"; null is written as an empty field.
			line.append(i == 0 ? "" : ",").append(v.matches("[^,\"\r\n]*") ? v : "\"" + v.replace("\"", "\"\"") + "\"");
		}
		// Every line ends in CRLF; with no values the result is just "\r\n".
		return line.append("\r\n").toString();
	}

	/** @return whether the value is twelve hex digits */
	public static boolean isMacFormat(String value) {
		return value != null && MAC.matcher(value).matches();
	}

	public static boolean isEmailFormat(String value) {
		return value != null && EMAIL.matcher(value.trim()).matches();
	}

	/** @return the HTML attribute that disables a control, or "" */
	public static String getHtmlDisabled(boolean disabled) {
		return disabled ? "disabled" : "";
	}
}
