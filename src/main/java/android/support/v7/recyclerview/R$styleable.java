/*
 * Attribute array for RecyclerView plus index constants into it; each index is the slot of that
 * attribute's value in a TypedArray obtained with this array.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
	
	/**
	 * Indices follow array order, so spanCount is 2 and reverseLayout 3; slot 0 holds the
	 * framework orientation attribute and slots 1 to 4 equal the R$attr values.
	 */
	public static final int RecyclerView_android_orientation = 0, 
	RecyclerView_layoutManager = 1, 
	RecyclerView_reverseLayout = 3, 
	RecyclerView_spanCount = 2, 
	RecyclerView_stackFromEnd = 4, 
	RecyclerView[] = { 16842948, 2130772103, 2130772104, 2130772105, 2130772106 };
	
}
