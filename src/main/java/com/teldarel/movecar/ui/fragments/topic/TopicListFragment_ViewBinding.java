/*
 * Binds the fragment's topic list view from the inflated source view when constructed and clears
 * it on unbind; unbinding works once, after which the stored target is null.
 */
package com.teldarel.movecar.ui.fragments.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.teldarel.movecar.R;

public class TopicListFragment_ViewBinding implements Unbinder {
  private TopicListFragment target;

  @UiThread
  public TopicListFragment_ViewBinding(TopicListFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, instead of leaving the field null.
    target.ryTopicList = Utils.findRequiredViewAsType(source, R.id.ry_topic_list, "field 'ryTopicList'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here makes a second unbind fail at the check above.
    this.target = null;

    target.ryTopicList = null;
  }
}
