/*
 * Wires a NewHomeFragment to its inflated layout. bind finds each required view by id in source,
 * casts it into the matching target field, and gives ten views a debouncing click listener that
 * forwards every click to target.onClick. Those ten clickable views are kept in the InnerUnbinder
 * that bind returns. A later unbind uses it to null the fragment's view fields and detach the
 * listeners. bind must run before the fragment reads its fields, and each returned unbinder may be
 * unbound only once.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.GradationScrollView;
import com.teldarel.carnum.ui.widgt.NoScrollListview;
import com.teldarel.carnum.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.carnum.ui.widgt.home.pager.MyViewPager;

/**
 * Generic in T so a binder for a NewHomeFragment subclass can reuse this wiring; every field write
 * goes through the typed target.
 */
public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup because each click view is recorded on it as it is
    // bound; those references are the only way unbind reaches the listeners later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, naming the description string, when the id is absent from source,
    // so a layout missing any of these ids stops binding at that view and leaves the later fields
    // unset.
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    // castView checks the found view against the field's type; if the view at
    // R.id.home_banner_viewpager were not a MyViewPager, binding would fail here with the same
    // description.
    target.homeBannerViewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'homeIndicator'");
    target.homeIndicator = finder.castView(view, R.id.home_indicator, "field 'homeIndicator'");
    view = finder.findRequiredView(source, R.id.rl_home_banner, "field 'rlHomeBanner'");
    target.rlHomeBanner = finder.castView(view, R.id.rl_home_banner, "field 'rlHomeBanner'");
    // The id swipe_target is bound to the field scrollView; the id, not the field name, decides
    // which view is found.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.swipe_target, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.ry_home_traffic_police, "field 'ry_home_traffic_police'");
    target.ry_home_traffic_police = finder.castView(view, R.id.ry_home_traffic_police, "field 'ry_home_traffic_police'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.ll_traffic, "field 'll_traffic'");
    target.ll_traffic = finder.castView(view, R.id.ll_traffic, "field 'll_traffic'");
    view = finder.findRequiredView(source, R.id.rl_home_title, "field 'rl_home_title'");
    target.rl_home_title = finder.castView(view, R.id.rl_home_title, "field 'rl_home_title'");
    // From here on, views are looked up only for their click handler and are not stored on the
    // fragment; the description says 'method' so a failed lookup points at onClick.
    view = finder.findRequiredView(source, R.id.tv_to_auth_car, "method 'onClick'");
    unbinder.tvToAuthCarView = view;
    // The debouncing listener drops a click that lands before an earlier click has finished
    // dispatching, so a quick double tap cannot launch a screen twice; doClick passes the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_voilation, "method 'onClick'");
    unbinder.tvToVoilationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_test, "method 'onClick'");
    unbinder.tvToCarnumTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_property, "method 'onClick'");
    unbinder.tvToCarnumPropertyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moveCar, "method 'onClick'");
    unbinder.ivMoveCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_findMaster, "method 'onClick'");
    unbinder.ivFindMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkIllegal, "method 'onClick'");
    unbinder.ivCheckIllegalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_value_car, "method 'onClick'");
    unbinder.tvToValueCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_search, "method 'onClick'");
    unbinder.rlToSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_service, "method 'onClick'");
    unbinder.tvToServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this object, because calling unbind on it is the only path that clears
    // the bindings made above.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass that also clears
   * its extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment and the ten clickable views between bind and unbind; a non-null target
   * doubles as the 'still bound' flag.
   */
  protected static class InnerUnbinder<T extends NewHomeFragment> implements Unbinder {
    private T target;

    View tvToAuthCarView;

    View tvToVoilationView;

    View tvToCarnumTestView;

    View tvToCarnumPropertyView;

    View ivMoveCarView;

    View ivFindMasterView;

    View ivCheckIllegalView;

    View tvToValueCarView;

    View rlToSearchView;

    View tvToServiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target null and throws instead of clearing twice; target is nulled only
     * after unbind(target) returns, so it stays set if clearing throws.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Hook for subclasses, which clear their own fields and then call this. Nulling the fields
     * drops the fragment's view references; listeners are removed through the stored views because
     * the fragment has no field for those views, and this also stops the anonymous listeners
     * keeping the fragment reachable from them.
     */
    protected void unbind(T target) {
      target.homeBannerViewpager = null;
      target.homeIndicator = null;
      target.rlHomeBanner = null;
      target.scrollView = null;
      target.listview = null;
      target.ry_home_traffic_police = null;
      target.swipeToLoadLayout = null;
      target.ll_traffic = null;
      target.rl_home_title = null;
      tvToAuthCarView.setOnClickListener(null);
      tvToVoilationView.setOnClickListener(null);
      tvToCarnumTestView.setOnClickListener(null);
      tvToCarnumPropertyView.setOnClickListener(null);
      ivMoveCarView.setOnClickListener(null);
      ivFindMasterView.setOnClickListener(null);
      ivCheckIllegalView.setOnClickListener(null);
      tvToValueCarView.setOnClickListener(null);
      rlToSearchView.setOnClickListener(null);
      tvToServiceView.setOnClickListener(null);
    }
  }
}
