/*
 * onCreateView inflates the layout named by inflateContentView without attaching it, binds it, and
 * only then calls layoutInit, so bound fields are ready there. onDestroyView releases the
 * bindings.
 */
package com.teldarel.carnum.ui.fragments.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates the layout a subclass names, binds its views with ButterKnife, then lets it set them up.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    protected abstract int inflateContentView();

    protected void layoutInit(Bundle savedInstanceSate) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(inflateContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        layoutInit(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulled so that a later destroy does not unbind twice.
            unbinder = null;
        }
    }
}
