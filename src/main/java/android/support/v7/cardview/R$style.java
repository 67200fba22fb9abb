/*
 * Constant style resource identifiers for the base card view style and its dark and light
 * variants.
 */
package android.support.v7.cardview;

public final class R$style {

	public static final int CardView = 2131230889, 
			CardView_Dark = 2131230890,
			CardView_Light = 2131230891;

}
