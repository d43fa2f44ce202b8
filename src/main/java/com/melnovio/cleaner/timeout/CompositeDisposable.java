/*
 * Collects RxJava disposables so they can be disposed together, guarded by a volatile disposed
 * flag and a lazily created OpenHashSet. Each method reads the flag once without locking for a
 * fast exit, then rechecks it inside synchronized(this) before touching the set. dispose and clear
 * both detach the set under the lock and dispose its members afterwards through disposeAll, so no
 * foreign dispose code runs while the lock is held. dispose also sets the flag for good, after
 * which add disposes whatever it is given.
 */
package com.melnovio.cleaner.timeout;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.internal.util.OpenHashSet;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * Created on the first add and set back to null by dispose and clear, so null simply means
     * empty.
     */
    public OpenHashSet<Disposable> disposables;
    public volatile boolean disposed;

    /**
     * Removes the disposable from this container without disposing it.
     */
    @Override
    public boolean delete(Disposable disposable) {
        // Null fails with a NullPointerException before the disposed check, so it is rejected even
        // on a disposed container.
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            OpenHashSet<Disposable> set = disposables;
            // False when nothing was ever added or the item is not in the set.
            return set != null && set.remove(disposable);
        }
    }

    @Override
    public boolean remove(Disposable disposable) {
        // Only an item actually found and removed is disposed; passing one that was never added
        // leaves it untouched.
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    OpenHashSet<Disposable> set = disposables;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once disposed: the item is disposed right away instead of being kept, and
        // false tells the caller it was not stored.
        disposable.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Set inside the lock, so a racing add either lands in the old set, which is disposed
            // below, or sees the flag and disposes its own item.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            OpenHashSet<Disposable> set = disposables;
            return set != null ? set.size() : 0;
        }
    }

    /**
     * Unlike dispose, leaves disposed false, so the container keeps accepting new items after
     * clearing.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    public void disposeAll(OpenHashSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        // keys() exposes the raw hash table, whose empty slots are null; the instanceof test skips
        // them.
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable)o).dispose();
                } catch (Throwable ex) {
                    // Fatal errors such as VirtualMachineError propagate at once; other failures
                    // are collected so every remaining item still gets disposed.
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            // One failure is rethrown by itself, with checked exceptions wrapped in a
            // RuntimeException by wrapOrThrow; two or more are bundled into a CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
