/*
 * Binds the home fragment's views and click handlers for the ButterKnife runtime and returns an
 * object that can undo that binding. bind looks up each required view in the given source, stores
 * nine of them straight into the fragment's fields, and wires ten clickable views to the
 * fragment's single onClick method. The fragment has no fields for the clickable views, so they
 * are kept on the returned InnerUnbinder. That lets unbind clear their listeners later, after it
 * nulls the fragment's fields, and unbind may run only once.
 */
package com.teldarel.paodingche.ui.fragments.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.paodingche.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ViewBinder<T> {
  /**
   * The unbinder is created first so each clickable view can be recorded on it as soon as it is
   * found. Every lookup is required, so a layout missing one of these ids makes binding fail
   * instead of leaving a field null. The quoted descriptions only appear in those failure
   * messages.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    target.homeBannerViewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'homeBannerViewpager'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'homeIndicator'");
    target.homeIndicator = finder.castView(view, R.id.home_indicator, "field 'homeIndicator'");
    view = finder.findRequiredView(source, R.id.rl_home_banner, "field 'rlHomeBanner'");
    target.rlHomeBanner = finder.castView(view, R.id.rl_home_banner, "field 'rlHomeBanner'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'scrollView'");
    // The field name and the id differ here: the fragment's scrollView is the view with id
    // swipe_target.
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
    view = finder.findRequiredView(source, R.id.tv_to_auth_car, "method 'onClick'");
    unbinder.tvToAuthCar = view;
    // Each click passes through a debouncing listener, which drops clicks arriving in quick
    // succession, and then goes to target.onClick with the clicked view, where the view id picks
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_voilation, "method 'onClick'");
    unbinder.tvToVoilation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_test, "method 'onClick'");
    unbinder.tvToCarnumTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_carnum_property, "method 'onClick'");
    unbinder.tvToCarnumProperty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_moveCar, "method 'onClick'");
    unbinder.ivMoveCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_findMaster, "method 'onClick'");
    unbinder.ivFindMaster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_checkIllegal, "method 'onClick'");
    unbinder.ivCheckIllegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_value_car, "method 'onClick'");
    unbinder.tvToValueCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_to_search, "method 'onClick'");
    unbinder.rlToSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_service, "method 'onClick'");
    unbinder.tvToService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type from bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment until unbind, plus the ten views whose click listeners bind set; bind fills
   * these package-private fields directly.
   */
  protected static class InnerUnbinder<T extends NewHomeFragment> implements Unbinder {
    private T target;

    View tvToAuthCar;

    View tvToVoilation;

    View tvToCarnumTest;

    View tvToCarnumProperty;

    View ivMoveCar;

    View ivFindMaster;

    View ivCheckIllegal;

    View tvToValueCar;

    View rlToSearch;

    View tvToService;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clears the bindings exactly once: a second call finds target null and throws
     * IllegalStateException. Nulling target after cleanup also drops this object's reference to
     * the fragment.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the nine view fields on the fragment and removes the click listeners from the ten
     * stored views, which breaks the listeners' references back to the fragment. It requires that
     * bind finished, since each stored view is dereferenced without a null check.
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
      tvToAuthCar.setOnClickListener(null);
      tvToVoilation.setOnClickListener(null);
      tvToCarnumTest.setOnClickListener(null);
      tvToCarnumProperty.setOnClickListener(null);
      ivMoveCar.setOnClickListener(null);
      ivFindMaster.setOnClickListener(null);
      ivCheckIllegal.setOnClickListener(null);
      tvToValueCar.setOnClickListener(null);
      rlToSearch.setOnClickListener(null);
      tvToService.setOnClickListener(null);
    }
  }
}
