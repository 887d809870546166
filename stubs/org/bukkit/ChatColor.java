// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	AQUA('b');

	// Colour and format codes that may follow the section sign.
	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "§" + code;
	}

	// Turns altColorChar followed by a code into the section sign and that code.
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		StringBuilder out = new StringBuilder(text);
		for (int i = 0; i < out.length() - 1; i++) {
			char next = Character.toLowerCase(out.charAt(i + 1));
			if (out.charAt(i) == altColorChar && CODES.indexOf(next) >= 0) {
				out.setCharAt(i, '§');
				out.setCharAt(i + 1, next);
			}
		}
		return out.toString();
	}
}
