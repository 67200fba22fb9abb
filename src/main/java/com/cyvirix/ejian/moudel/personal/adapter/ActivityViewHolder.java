/*
 * Caches the views of one ActivityAdapter row, stored as the row's tag so that recycled rows skip
 * the findViewById lookups.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.moudel.base.view.CircleProgress;

class ActivityViewHolder {

  CircleProgress mProgress;
  /**
   * Passed along with the progress value to CircleProgress.setProgress.
   */
  ImageView mIndictor;
  ImageView mBg;
  TextView mName;
  TextView mAddress;
  TextView mDuration;
  TextView mProject;
  ImageView mStatus;
  Button mBtn;
  ImageView mMore;
  final ActivityAdapter adapter;

  ActivityViewHolder(ActivityAdapter adapter) {

    this.adapter = adapter;

  }
}
