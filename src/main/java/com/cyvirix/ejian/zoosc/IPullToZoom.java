/*
 * Declares what a pull-to-zoom view exposes: its header, zoom and root views, state and option
 * flags, and setup from styled attributes.
 */
package com.cyvirix.ejian.zoosc;

import android.content.res.TypedArray;
import android.view.View;

public abstract interface IPullToZoom<T extends View>
{
  public abstract View getHeaderView();

  /**
   * Returns the root view typed as T, so callers get the concrete View subclass without casting.
   */
  public abstract T getPullRootView();

  public abstract boolean isZooming();

  public abstract View getZoomView();
  
  public abstract boolean isHideHeader();

  public abstract boolean isParallax();
  
  public abstract boolean isPullToZoomEnabled();
  
  public abstract void handleStyledAttributes(TypedArray typedArray);
   
}
