/*
 * Single id resource constant for the item touch helper's previous elevation, used only by its int
 * value.
 */
package android.support.v7.recyclerview;

public final class R$id {

	public static final int item_touch_helper_previous_elevation = 2131558416; 

}
