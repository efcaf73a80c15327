/*
 * Two section kinds; COMPUTERS has ordinal 0 and SETTINGS ordinal 1.
 */
package app.ui2;

public enum SectionKind {
	COMPUTERS,
	SETTINGS;
}
