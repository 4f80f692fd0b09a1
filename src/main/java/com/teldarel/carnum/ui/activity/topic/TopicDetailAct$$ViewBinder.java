/*
 * Connects the view fields of TopicDetailAct to views in its layout through ButterKnife. bind
 * looks up each required view by id, casts it into the matching target field and gives the comment
 * view a debounced click listener that calls target.onClick. It returns an InnerUnbinder holding
 * that comment view, so that unbind can later detach the listener and null every bound field, and
 * it can only do so once.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class TopicDetailAct$$ViewBinder<T extends com.teldarel.carnum.ui.activity.topic.TopicDetailAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is protected so that a subclass can supply its own unbinder; a single local
    // view variable is reused for every lookup.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the id is not found in the
    // source.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_detail_commend, "field 'tv_detail_commend' and method 'onClick'");
    target.tv_detail_commend = finder.castView(view, R.id.tv_detail_commend, "field 'tv_detail_commend'");
    // Kept on the unbinder because unbind nulls target.tv_detail_commend first and still needs
    // this view to remove its listener.
    unbinder.tvDetailCommendView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot start the publish
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dig_topic, "field 'll_dig_topic'");
    target.ll_dig_topic = finder.castView(view, R.id.ll_dig_topic, "field 'll_dig_topic'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.teldarel.carnum.ui.activity.topic.TopicDetailAct> implements Unbinder {
    private T target;

    View tvDetailCommendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbinding has already run, so a second call throws instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvEmptyMessage = null;
      target.lvGames = null;
      target.refreshLayout = null;
      // Removing the listener drops the anonymous class that captured target, so the view no
      // longer references the activity.
      tvDetailCommendView.setOnClickListener(null);
      target.tv_detail_commend = null;
      target.ll_dig_topic = null;
    }
  }
}
