/*
 * Replaces whatever fragment fills one fixed container with a given fragment and adds the change
 * to the back stack, so back navigation restores the previous fragment.
 */
package ui.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Reflection;

import base.BaseFragment;

public final class FragmentNavigator {
    public final int containerId;
    public Context context;
    public FragmentManager fragmentManager;

    public FragmentNavigator(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public final void showFragment(BaseFragment fragment, Bundle bundle) {
        // Names the back stack entry by the fragment's qualified Kotlin class name.
        String tagName = Reflection.getOrCreateKotlinClass(fragment.getClass()).getQualifiedName();
        FragmentManager fragmentManager = this.fragmentManager;
        // Each step is null-checked; with any null, nothing is committed.
        if (fragmentManager != null) {
            FragmentTransaction supportFragmentTransaction = fragmentManager.beginTransaction();
            if (supportFragmentTransaction != null) {
                FragmentTransaction fragmentTransaction = supportFragmentTransaction.addToBackStack(tagName);
                if (fragmentTransaction != null) {
                    fragment.setArguments(bundle);
                    FragmentTransaction replace = fragmentTransaction.replace(containerId, fragment);
                    if (replace != null) {
                        // commit() schedules the transaction to run later on the main thread
                        // rather than at once.
                        replace.commit();
                    }
                }
            }
        }
    }
}
