package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * A BackPressedDispatcherOwner is a {@link LifecycleOwner} that owns an instance of
 * {@link OnBackPressedDispatcher}.
 */
public interface BackPressedDispatcherOwner extends LifecycleOwner {
    /**
     * Return the {@link OnBackPressedDispatcher}
     *
     * @return The OnBackPressedDispatcher for the implementing object
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
