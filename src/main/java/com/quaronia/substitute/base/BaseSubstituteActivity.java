/*
 * Gives each screen its view binding without inflate code of its own. onCreate reads the binding
 * class from the subclass's declared type argument, calls that class's static
 * inflate(LayoutInflater) by reflection and sets the binding's root as the content view. Only then
 * do the hooks run, so every hook sees a non-null mBinding. Both ViewModel helpers resolve through
 * one ViewModelProvider on this activity.
 */
package com.quaronia.substitute.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the substitute screens. The screen's ViewBinding (the type argument) is inflated and set
 * as the content view, then initStatusBar, initView and initViews run in that order.
 */
public abstract class BaseSubstituteActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB mBinding;

    public VB getBinding() {
        return mBinding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBinding stays null until this line, after super.onCreate, so nothing may read it
        // earlier.
        mBinding = inflateBinding(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initStatusBar(savedInstanceState);
        initView(savedInstanceState);
        initViews(savedInstanceState);
    }

    protected void initStatusBar(@Nullable Bundle savedInstanceState) {
    }

    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    /** The activity-scoped instance: the same one for every call with the same class. */
    public <T extends ViewModel> T createViewModel(Class<T> cls) {
        return new ViewModelProvider(this).get(cls);
    }

    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        return createViewModel(cls);
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding(LayoutInflater inflater) {
        Type type = getClass().getGenericSuperclass();
        // Climbs plain superclasses until one carries type arguments. For Sub extends Screen
        // extends BaseSubstituteActivity<FooBinding>, Sub's superclass is the bare Screen, and
        // Screen's superclass is the parameterized type that holds FooBinding.
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        // The first argument must be a concrete class; a type variable in that position fails this
        // cast.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            // The receiver is null because inflate is static. Any reflective failure, including an
            // exception thrown inside inflate, is rethrown as IllegalStateException.
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass, e);
        }
    }
}
