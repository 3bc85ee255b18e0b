/*
 * Adds nothing to BaseViewModelFragment; subclasses get its hooks and call order unchanged.
 */
package com.zaltabex.libbasecoreui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewModelFragment2<VM extends ViewModel, VB extends ViewBinding> extends BaseViewModelFragment<VM, VB> {
}
