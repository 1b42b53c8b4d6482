package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import app.owner.BaseOwner;

/**
 * A BackPressedDispatcherOwner is a {@link BaseOwner} that owns an instance of
 * {@link OnBackPressedDispatcher}.
 */
public interface BackPressedDispatcherOwner extends BaseOwner {
    /**
     * Return the {@link OnBackPressedDispatcher}
     *
     * @return The OnBackPressedDispatcher for the implementing object
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
