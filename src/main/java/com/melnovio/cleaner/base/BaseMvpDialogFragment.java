/*
 * Adds presenter handling and EventBus registration to the dialog base. onCreateView creates and
 * attaches presenters and registers before the parent inflates the layout and runs the init hooks,
 * so the presenters are ready when those hooks run. onDestroyView detaches them and unregisters
 * before the binding is released.
 */
package com.melnovio.cleaner.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.melnovio.cleaner.model.EmptyEvent;
import com.melnovio.cleaner.wifimodel.MvpView;
import com.melnovio.cleaner.wifimodel.Presenter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpDialogFragment extends BaseDialogFragment implements MvpView {
    public List<Presenter> presenters;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        attachPresenters();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        detachPresenters();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }

    public final void detachPresenters() {
        if (presenters != null) {
            // Each presenter is disposed and detached, then removed from the front, so the list
            // ends empty and a later onCreateView rebuilds it.
            while (!presenters.isEmpty()) {
                Presenter presenter = presenters.get(0);
                presenter.disposeAll();
                presenter.detachView();
                presenters.remove(0);
            }
        }
    }

    public final void attachPresenters() {

        if (presenters == null)
            presenters = new ArrayList<>();

        createPresenters(presenters);

        if (presenters != null) {
            for (Presenter presenter : presenters) {
                presenter.attachView(this);
            }
        }
    }


    public abstract void createPresenters(List<Presenter> presenters);

    /**
     * This EmptyEvent handler gives the class a subscriber method, which EventBus requires before
     * it accepts a registration.
     */
    @Subscribe
    public void empty(EmptyEvent event) {

    }
}
