package app.graph;

import java.awt.Color;

/**
 * A utility class which allows to interpolate between two colors,
 * including their alpha values.
 * @see #interpolate(double)
 */
final class ColorBlend
{
	/** an array index that designates the red component of an array that holds color information. @see #interpolate(double) */
	static final int RED_INDEX = 0;
	/** an array index that designates the green component of an array that holds color information. @see #interpolate(double) */
	static final int GREEN_INDEX = 1;
	/** an array index that designates the blue component of an array that holds color information. @see #interpolate(double) */
	static final int BLUE_INDEX = 2;
	/** an array index that designates the alpha component of an array that holds color information. @see #interpolate(double) */
	static final int ALPHA_INDEX = 3;

	/** RGBA definition for start color */
	final int[] startRgba;

	/** RGBA definition for end color */
	final int[] endRgba;

	/**
 	 * Creates a blend between two colors.
 	 * @param startColor the first color
 	 * @param endColor the second color
	 */
	public ColorBlend(Color startColor, Color endColor)
	{
		startRgba = new int[]{
			startColor.getRed(),
			startColor.getGreen(),
			startColor.getBlue(),
			startColor.getAlpha()
		};
		endRgba = new int[]{
			endColor.getRed(),
			endColor.getGreen(),
			endColor.getBlue(),
			endColor.getAlpha()
		};
	}

	/**
	 * Interpolates between the first color and the second color according to a specified value.
	 * Alpha values of 0 result in the first color, alpha values of 1 result in the second
	 * color. Values in between result in linear interpolations between the two colors.
	 *
	 * @param alpha the interpolation specifier
	 * @return an interpolation between the two colors of this blender.
	 */
	public Color interpolate(double alpha)
	{
		double beta = 1.0 - alpha;
		return new Color(
			(int)(beta*startRgba[RED_INDEX] + alpha*endRgba[RED_INDEX]),
			(int)(beta*startRgba[GREEN_INDEX] + alpha*endRgba[GREEN_INDEX]),
			(int)(beta*startRgba[BLUE_INDEX] + alpha*endRgba[BLUE_INDEX]),
			(int)(beta*startRgba[ALPHA_INDEX] + alpha*endRgba[ALPHA_INDEX])
		);
	}

	//------------------------
	// factory method
	//------------------------

	/**
	 * Creates a blend between the given colors. A missing color is replaced by a
	 * transparent version of the other one; returns null if both are missing.
	 */
	static ColorBlend createBlend( Color sourceColor, Color targetColor )
	{
		if ( null != sourceColor ) {
			if ( null != targetColor ) {
				return new ColorBlend( sourceColor, targetColor );
			} else {
				Color alphaColor = withZeroAlpha( sourceColor );
				return new ColorBlend( sourceColor, alphaColor );
			}
		} else {
			if ( null != targetColor ) {
				Color alphaColor = withZeroAlpha( targetColor );
				return new ColorBlend( alphaColor, targetColor );
			} else {
				return null;
			}
		}
	}

	/**
	 * Returns the given color with an alpha value of zero.
	 */
	private static Color withZeroAlpha( Color color )
	{
		return new Color(
			color.getRed(),
			color.getGreen(),
			color.getBlue(),
			0
		);
	}
}
