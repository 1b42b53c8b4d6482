/*
 * Tab item showing an icon above a label, both read from XML attributes, with fallbacks to a menu
 * icon, a "more" string, blue and gray. Icon tint and text color come from a ColorStateList built
 * from the unselected and selected colors, so toggling the selected state on the child views
 * switches their color. setSelected mirrors the state to both children through updateState and
 * plays a scale animation on selection.
 */
package com.lin.linbase.view.navigationbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.lin.wenhuaqihuo.R;
import app.util.ColorStates;

public class NavigationItem extends LinearLayout  {

    public ImageView iconView;
    public TextView textView;
    public int iconResId;
    public int textResId;
    public int selectColor;
    public int unSelectColor;

    public Animation scaleAnimation;

    public NavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.layout_navigation_item,this);
        iconView = findViewById(R.id.navigation_icon);
        textView = findViewById(R.id.navigation_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigationItem);
        iconResId = typedArray.getResourceId(R.styleable.NavigationItem_icon,R.drawable.vector_menu);
        textResId = typedArray.getResourceId(R.styleable.NavigationItem_text, R.string.more);
        selectColor = typedArray.getColor(R.styleable.NavigationItem_selectColor,Color.BLUE);
        unSelectColor = typedArray.getColor(R.styleable.NavigationItem_unSelectColor,Color.GRAY);
        // The TypedArray must be recycled after the last read and must not be read afterward.
        typedArray.recycle();

        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.navigation_icon_scale);

        iconView.setImageResource(iconResId);
        ImageViewCompat.setImageTintList(iconView,ColorStates.createColorStateList(unSelectColor,selectColor));
        textView.setText(textResId);
        textView.setTextColor(ColorStates.createColorStateList(unSelectColor,selectColor));

        // Syncs the children with the initial selected state, which a fresh view has as false.
        updateState();
    }

    public final void updateState(){
        if (isSelected()){
            iconView.setSelected(true);
            textView.setSelected(true);
            // Replays on every setSelected(true), even if the item was already selected.
            iconView.startAnimation(scaleAnimation);
        }else {
            iconView.setSelected(false);
            textView.setSelected(false);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState();
    }
}
