/*
 * Constant resource identifiers for the card view's background colors and the start and end colors
 * of its shadow gradient.
 */
package android.support.v7.cardview;

public final class R$color {

	public static final int cardview_dark_background = 2131492935,
			cardview_light_background = 2131492936,
			cardview_shadow_end_color = 2131492937, 
			cardview_shadow_start_color = 2131492938;
			
}
