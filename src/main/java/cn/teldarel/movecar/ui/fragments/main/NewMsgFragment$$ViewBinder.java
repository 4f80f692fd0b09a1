/*
 * Looks up the four views that NewMsgFragment declares by id in the given source, casts each one,
 * and stores it in the matching field. It then returns an unbinder that later nulls those same
 * fields. bind has to run before the fragment reads the fields, and each returned unbinder can be
 * used only once.
 */
package cn.teldarel.movecar.ui.fragments.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teldarel.carnum.R;

public class NewMsgFragment$$ViewBinder<T extends NewMsgFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field, so a missing or mistyped view in the layout
    // reports which field failed.
    view = finder.findRequiredView(source, R.id.tv_page1, "field 'tvPage1'");
    target.tvPage1 = finder.castView(view, R.id.tv_page1, "field 'tvPage1'");
    view = finder.findRequiredView(source, R.id.iv_hasChat_message, "field 'ivHasChatMessage'");
    target.ivHasChatMessage = finder.castView(view, R.id.iv_hasChat_message, "field 'ivHasChatMessage'");
    view = finder.findRequiredView(source, R.id.tv_page2, "field 'tvPage2'");
    target.tvPage2 = finder.castView(view, R.id.tv_page2, "field 'tvPage2'");
    view = finder.findRequiredView(source, R.id.iv_hasSys_message, "field 'ivHasSysMessage'");
    target.ivHasSysMessage = finder.castView(view, R.id.iv_hasSys_message, "field 'ivHasSysMessage'");
    return unbinder;
  }

  /**
   * This is protected so that a binder for a subclass can return its own InnerUnbinder subtype,
   * which can clear extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewMsgFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind is one-shot: the first call sets target to null on the line below, so a second call
      // reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears exactly the four fields that bind assigned, so both lists must change together
     * when a bound view is added or removed.
     */
    protected void unbind(T target) {
      target.tvPage1 = null;
      target.ivHasChatMessage = null;
      target.tvPage2 = null;
      target.ivHasSysMessage = null;
    }
  }
}
