/*
 * Names the two parts of a slider, the thumb and the track.
 */
package app.update;

public enum SliderPart {
	THUMB,
	TRACK;
}
