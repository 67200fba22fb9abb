/*
 * Attribute identifiers for RecyclerView settings; spanCount's value lies between layoutManager
 * and reverseLayout, matching its slot in R$styleable.RecyclerView.
 */
package android.support.v7.recyclerview;

public final class R$attr {

	public static final int layoutManager = 2130772103, 
			reverseLayout = 2130772105, 
			spanCount = 2130772104, 
			stackFromEnd = 2130772106;

}
