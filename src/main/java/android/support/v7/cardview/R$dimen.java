/*
 * Constant dimension resource identifiers for the card view's compat shadow inset, default
 * elevation and default corner radius.
 */
package android.support.v7.cardview;

public final class R$dimen {
	
	public static final int cardview_compat_inset_shadow = 2131165256, 
			cardview_default_elevation = 2131165257, 
			cardview_default_radius = 2131165258;

}
