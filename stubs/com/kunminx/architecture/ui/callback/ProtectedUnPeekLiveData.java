// Stands in for UnPeekLiveData's ProtectedUnPeekLiveData (com.kunminx): a LiveData that does not replay to a new
// observer the value it already held when the observer was added; only values set afterwards reach it.
package com.kunminx.architecture.ui.callback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    private int version = 0;
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public ProtectedUnPeekLiveData() {
        super();
    }

    public ProtectedUnPeekLiveData(T value) {
        super(value);
    }

    @Override
    protected void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int startVersion = version;
        Observer<T> wrapper = value -> {
            if (version > startVersion) observer.onChanged(value);
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (wrappers.containsKey(observer)) return;
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        if (wrappers.containsKey(observer)) return;
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        super.removeObserver(wrapper != null ? wrapper : observer);
    }
}
