/*
 * Gives view-only bindings the ViewDataBinding hooks they must implement, each one a no-op.
 * setVariable returns false, so every variable id is reported as unknown. hasPendingBindings
 * returns false, so executePendingBindings never has work to do.
 */
package com.lormetia.bmstores.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A binding that only holds its layout's views: it has no variables and nothing to execute.
 */
public abstract class LayoutBinding extends ViewDataBinding {

    protected LayoutBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable local fields, so onFieldChange is never called.
        super(component, root, 0);
        setRootTag(root);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
