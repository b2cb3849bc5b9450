// Stands in for AutoSize's marker me.jessyan.autosize.internal.CancelAdapt: an activity that opts out of screen adaptation.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
