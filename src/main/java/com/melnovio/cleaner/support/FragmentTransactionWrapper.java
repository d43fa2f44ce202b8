/*
 * Wraps one FragmentTransaction begun on the given FragmentManager and forwards builder calls to
 * it while returning itself, so a chain of calls stays on the wrapper until commit or
 * commitAllowingStateLoss hands off to the wrapped transaction. add, replace, show and attach pass
 * their arguments and the wrapped call's result to VdsAgent hooks, whereas hide, remove, detach,
 * animation, transition, back-stack and breadcrumb calls forward directly. On top of this,
 * addOrShow picks add or show by whether a fragment is already added, and commitWithBackStack
 * commits allowing state loss, first joining the back stack when that is permitted.
 */
package com.melnovio.cleaner.support;

import android.support.annotation.AnimRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

@SuppressWarnings("deprecation")
public class FragmentTransactionWrapper extends FragmentTransaction {

    /**
     * The transaction that every forwarded call changes and that commit and
     * commitAllowingStateLoss actually commit.
     */
    public final FragmentTransaction wrapped;

    public FragmentTransactionWrapper(FragmentManager fm) {
        // beginTransaction returns a new transaction, and a FragmentTransaction can be committed
        // only once, so one wrapper serves one commit.
        wrapped = fm.beginTransaction();
    }

    @Override
    public int commit() {
        return wrapped.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return wrapped.commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public FragmentTransaction runOnCommit(@NonNull Runnable runnable) {
        return null;
    }

    /**
     * isAdded reflects the fragment's current state, not operations queued in this transaction, so
     * two calls for the same new fragment before commit would both take the add branch.
     */
    public FragmentTransactionWrapper addOrShow(@IdRes int containerViewId, @NonNull Fragment fragment) {
        if (!fragment.isAdded()) {
            add(containerViewId, fragment);
        } else {
            show(fragment);
        }
        return this;
    }

    /**
     * Commits allowing state loss, first adding the transaction to the back stack
     * with a name of null when {@link #isAddToBackStackAllowed()} permits it.
     */
    public void commitWithBackStack() {
        // Checking first matters because addToBackStack throws IllegalStateException once
        // disallowAddToBackStack has been called on the transaction.
        if (isAddToBackStackAllowed()) {
            addToBackStack(null);
            commitAllowingStateLoss();
        } else {
            commitAllowingStateLoss();
        }
    }

    @Override
    @Deprecated
    public void commitNow() {
    }

    @Override
    @Deprecated
    public void commitNowAllowingStateLoss() {
    }

    @NonNull
    @Override
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        return null;
    }

    @Override
    public FragmentTransaction setAllowOptimization(boolean allowOptimization) {
        return null;
    }

    @Override
    public FragmentTransactionWrapper add(@IdRes int containerViewId, Fragment fragment) {
        // Java evaluates arguments left to right, so wrapped.add runs before the VdsAgent hook,
        // which then receives the transaction, the arguments and the value add returned.
        VdsAgent.onFragmentTransactionAdd(wrapped, containerViewId, fragment, wrapped.add(containerViewId, fragment));
        return this;
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        // Overloads typed as FragmentTransaction route through do helpers that return this, so at
        // runtime they still hand back the wrapper and later calls keep going through it.
        return doAddTagged(fragment, tag);
    }

    @Override
    public FragmentTransaction add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        return doAddToContainer(containerViewId, fragment, tag);
    }

    public FragmentTransactionWrapper doAddTagged(Fragment fragment, String tag) {
        VdsAgent.onFragmentTransactionAdd(wrapped, fragment, tag, wrapped.add(fragment, tag));
        return this;
    }

    public FragmentTransactionWrapper doAddToContainer(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        VdsAgent.onFragmentTransactionAdd(wrapped, containerViewId, fragment, tag, wrapped.add(containerViewId, fragment, tag));
        return this;
    }

    @Override
    public FragmentTransaction replace(@IdRes int containerViewId, Fragment fragment) {
        return doReplace(containerViewId, fragment);
    }

    @Override
    public FragmentTransaction replace(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        return doReplaceWithTag(containerViewId, fragment, tag);
    }

    public FragmentTransactionWrapper doReplace(@IdRes int containerViewId, Fragment fragment) {
        // Same order as add: the replace runs first and its result is passed to the hook.
        VdsAgent.onFragmentTransactionReplace(wrapped, containerViewId, fragment, wrapped.replace(containerViewId, fragment));
        return this;
    }

    public FragmentTransactionWrapper doReplaceWithTag(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        VdsAgent.onFragmentTransactionReplace(wrapped, containerViewId, fragment, tag, wrapped.replace(containerViewId, fragment, tag));
        return this;
    }

    @NonNull
    @Override
    public FragmentTransaction setPrimaryNavigationFragment(@Nullable Fragment fragment) {
        return null;
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        return doRemove(fragment);
    }

    @Override
    public FragmentTransactionWrapper hide(Fragment fragment) {
        // A null fragment is skipped here, while show, remove, detach and attach pass their
        // argument on unchecked.
        if (fragment != null) {
            wrapped.hide(fragment);
        }
        return this;
    }

    @Override
    public FragmentTransactionWrapper show(Fragment fragment) {
        // show runs first and its result goes to VdsAgent.onFragmentShow; addOrShow uses this path
        // for fragments already added.
        VdsAgent.onFragmentShow(wrapped, fragment, wrapped.show(fragment));
        return this;
    }

    @Override
    public FragmentTransaction detach(Fragment fragment) {
        return doDetach(fragment);
    }

    @Override
    public FragmentTransaction attach(Fragment fragment) {
        return doAttach(fragment);
    }

    @Override
    public FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit) {
        return doSetCustomAnimations(enter, exit);
    }

    @Override
    public FragmentTransaction setCustomAnimations(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        return doSetCustomAnimationsWithExit(enter, exit, popEnter, popExit);
    }

    @Override
    public FragmentTransaction setTransition(int transit) {
        return doSetTransition(transit);
    }

    @Override
    public FragmentTransaction setTransitionStyle(@StyleRes int styleRes) {
        return doSetTransitionStyle(styleRes);
    }

    @Override
    public FragmentTransaction addSharedElement(View sharedElement, String name) {
        return doAddSharedElement(sharedElement, name);
    }

    @Override
    public FragmentTransactionWrapper addToBackStack(@Nullable String name) {
        wrapped.addToBackStack(name);
        return this;
    }

    @Override
    public boolean isAddToBackStackAllowed() {
        // False once disallowAddToBackStack has been called; commitWithBackStack reads it to
        // choose whether to add to the back stack.
        return wrapped.isAddToBackStackAllowed();
    }

    @Override
    public FragmentTransaction disallowAddToBackStack() {
        return doDisallowAddToBackStack();
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(@StringRes int title) {
        return doSetBreadCrumbTitle(title);
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(@StringRes int title) {
        return doSetBreadCrumbShortTitle(title);
    }

    @Override
    public FragmentTransaction setBreadCrumbTitle(CharSequence title) {
        return doSetBreadCrumbTitleText(title);
    }

    @Override
    public FragmentTransaction setBreadCrumbShortTitle(CharSequence title) {
        return doSetBreadCrumbShortTitleText(title);
    }

    @Override
    public boolean isEmpty() {
        // True while no operations have been recorded on the wrapped transaction.
        return wrapped.isEmpty();
    }

    /**
     * Each do helper forwards one call to the wrapped transaction and returns the wrapper typed as
     * FragmentTransactionWrapper, so callers can chain wrapper-only methods such as addOrShow
     * after it.
     */
    public FragmentTransactionWrapper doSetTransition(int transit) {
        wrapped.setTransition(transit);
        return this;
    }

    public FragmentTransactionWrapper doSetTransitionStyle(@StyleRes int styleRes) {
        wrapped.setTransitionStyle(styleRes);
        return this;
    }

    public FragmentTransactionWrapper doAddSharedElement(View sharedElement, String name) {
        wrapped.addSharedElement(sharedElement, name);
        return this;
    }

    public FragmentTransactionWrapper doDisallowAddToBackStack() {
        wrapped.disallowAddToBackStack();
        return this;
    }

    public FragmentTransactionWrapper doSetBreadCrumbTitle(@StringRes int title) {
        wrapped.setBreadCrumbTitle(title);
        return this;
    }

    public FragmentTransactionWrapper doSetBreadCrumbShortTitle(@StringRes int title) {
        wrapped.setBreadCrumbShortTitle(title);
        return this;
    }

    public FragmentTransactionWrapper doSetBreadCrumbTitleText(CharSequence title) {
        wrapped.setBreadCrumbTitle(title);
        return this;
    }

    public FragmentTransactionWrapper doSetBreadCrumbShortTitleText(CharSequence title) {
        wrapped.setBreadCrumbShortTitle(title);
        return this;
    }

    public FragmentTransactionWrapper doSetCustomAnimations(@AnimRes int enter, @AnimRes int exit) {
        wrapped.setCustomAnimations(enter, exit);
        return this;
    }

    public FragmentTransactionWrapper doSetCustomAnimationsWithExit(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        wrapped.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public FragmentTransactionWrapper doRemove(Fragment fragment) {
        wrapped.remove(fragment);
        return this;
    }

    public FragmentTransactionWrapper doDetach(Fragment fragment) {
        wrapped.detach(fragment);
        return this;
    }

    public FragmentTransactionWrapper doAttach(Fragment fragment) {
        // attach runs before the hook, as in add, replace and show, so VdsAgent sees the
        // transaction that attach returned.
        VdsAgent.onFragmentAttach(wrapped, fragment, wrapped.attach(fragment));
        return this;
    }
}
